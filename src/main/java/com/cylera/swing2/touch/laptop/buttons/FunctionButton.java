/*
 * Base for non-character keys: it keeps KeyboardButton's key code, handler wiring and 60x50 size,
 * but restyles the label.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class FunctionButton extends KeyboardButton {

	public FunctionButton(String text, int keyCode, LaptopKeyboardPanel.ActionHandler actionHandler) {
		super(text, keyCode, actionHandler);
		// Replaces the 22-point font KeyboardButton sets with 12 points, so it must run after
		// super.
		setFont(getFont().deriveFont(12f));
		setHorizontalAlignment(SwingConstants.LEFT);
		setVerticalAlignment(SwingConstants.TOP);
	}

}
