/*
 * Function key labelled Enter that sends VK_ENTER as a KEY_PRESSED event to the target.
 */
package com.cylera.swing2.touch.numeric.buttons;

import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;

import java.awt.event.KeyEvent;

public class EnterButton extends FunctionButton
{
	public EnterButton(NumericKeyboardPanel.ActionHandler l)
	{
		super("Enter", KeyEvent.VK_ENTER, l);
	}
}
