/*
 * Function key labelled Del that sends a KEY_PRESSED event with VK_DELETE to the target.
 */
package com.cylera.swing2.touch.numeric.buttons;

import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;

import java.awt.event.KeyEvent;

public class DeleteButton extends FunctionButton
{
	public DeleteButton(NumericKeyboardPanel.ActionHandler l)
	{
		super("Del", KeyEvent.VK_DELETE, l);
	}
}
