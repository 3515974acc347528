/*
 * Function key sending VK_BACK_SPACE, with its label right-aligned within the two-column cell the
 * panel gives it.
 */
package com.cylera.swing2.touch.numeric.buttons;

import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;

import java.awt.event.KeyEvent;

import javax.swing.SwingConstants;

public class BackspaceButton extends FunctionButton
{
	public BackspaceButton(NumericKeyboardPanel.ActionHandler l)
	{
		super("Backspace", KeyEvent.VK_BACK_SPACE, l);
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
}
