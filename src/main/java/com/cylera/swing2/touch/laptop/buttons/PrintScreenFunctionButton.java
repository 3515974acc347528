/*
 * Defines the Print Screen key in the compact 50x40 small-function style, sending VK_PRINTSCREEN
 * with action command "Prt Sc".
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_PRINTSCREEN;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class PrintScreenFunctionButton extends SmallFunctionButton {

	public PrintScreenFunctionButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Prt Sc", VK_PRINTSCREEN, actionHandler);
	}

}
