/*
 * Defines the Home key in the compact 50x40 small-function style, sending VK_HOME with action
 * command "Home".
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_HOME;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class HomeFunctionButton extends SmallFunctionButton {

	public HomeFunctionButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Home", VK_HOME, actionHandler);
	}

}
