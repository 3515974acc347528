/*
 * Defines the up-arrow key as a function button labelled "Up" that sends VK_UP, at the default
 * size.
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_UP;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class UpArrowButton extends FunctionButton {

	public UpArrowButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Up", VK_UP, actionHandler);
	}

}
