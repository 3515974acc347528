/*
 * Defines the Pause key in the compact 50x40 small-function style, sending VK_PAUSE with action
 * command "Pause".
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_PAUSE;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class PauseFunctionButton extends SmallFunctionButton {

	public PauseFunctionButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Pause", VK_PAUSE, actionHandler);
	}

}
