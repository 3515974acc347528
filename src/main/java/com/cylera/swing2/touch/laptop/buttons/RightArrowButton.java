/*
 * Defines the right-arrow key as a function button labelled "Right" that sends VK_RIGHT, at the
 * default function-button size.
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_RIGHT;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class RightArrowButton extends FunctionButton {

	public RightArrowButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Right", VK_RIGHT, actionHandler);
	}

}
