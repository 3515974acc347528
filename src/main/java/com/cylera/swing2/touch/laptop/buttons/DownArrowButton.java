/*
 * Defines the down-arrow key as a function button labelled "Down" that sends VK_DOWN, at the
 * default size.
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_DOWN;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class DownArrowButton extends FunctionButton {

	public DownArrowButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Down", VK_DOWN, actionHandler);
	}

}
