/*
 * Defines the Esc key in the compact 50x40 small-function style, sending VK_ESCAPE with action
 * command "Esc".
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_ESCAPE;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class EscFunctionButton extends SmallFunctionButton {

	public EscFunctionButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Esc", VK_ESCAPE, actionHandler);
	}

}
