/*
 * Defines the End key in the compact 50x40 small-function style, sending VK_END with action
 * command "End".
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_END;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class EndFunctionButton extends SmallFunctionButton {

	public EndFunctionButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("End", VK_END, actionHandler);
	}

}
