/*
 * Base for command keys: the handler sends their key code as KEY_PRESSED, and they use 14-point
 * text.
 */
package com.cylera.swing2.touch.numeric.buttons;

import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;

public class FunctionButton extends NumericButton
{
	public FunctionButton(String text, int keyCode, NumericKeyboardPanel.ActionHandler l)
	{
		super(text, keyCode, l);
		setFont(getFont().deriveFont(14F));
	}
}
