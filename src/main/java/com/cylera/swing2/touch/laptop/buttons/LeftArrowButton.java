/*
 * Defines the left-arrow key as a function button labelled "Left" that sends VK_LEFT, at the
 * default size.
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_LEFT;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class LeftArrowButton extends FunctionButton {

	public LeftArrowButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Left", VK_LEFT, actionHandler);
	}

}
