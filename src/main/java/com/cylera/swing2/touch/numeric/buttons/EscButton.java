/*
 * Function key labelled Esc whose press sends VK_ESCAPE as a KEY_PRESSED event.
 */
package com.cylera.swing2.touch.numeric.buttons;

import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;

import java.awt.event.KeyEvent;

public class EscButton extends FunctionButton
{
	public EscButton(NumericKeyboardPanel.ActionHandler l)
	{
		super("Esc", KeyEvent.VK_ESCAPE, l);
	}
}
