/*
 * A function-key variant at a compact 50x40, shorter than the 60x50 default. End, Esc, Home,
 * Pause, Prt Sc and caller-built keys use it.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;

@SuppressWarnings("serial")
public class SmallFunctionButton extends FunctionButton {

	public SmallFunctionButton(String text, int keyCode, LaptopKeyboardPanel.ActionHandler actionHandler) {
		super(text, keyCode, actionHandler);
		// Runs after super, so it replaces the default size; subclasses that do not resize keep
		// 50x40.
		setPreferredSize(new Dimension(50, 40));
	}

}
