/*
 * Defines the Enter key as a function button that sends VK_ENTER with action command "Enter".
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_ENTER;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;

@SuppressWarnings("serial")
public class EnterButton extends FunctionButton {

	public EnterButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Enter", VK_ENTER, actionHandler);
		// Must follow super, which sets 60x50; this widens the key to 128x50.
		setPreferredSize(new Dimension(128, 50));
	}

}
