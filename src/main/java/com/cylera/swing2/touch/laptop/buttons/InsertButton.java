/*
 * Defines the Ins key as a function button that sends VK_INSERT, at the default function-button
 * size.
 */
package com.cylera.swing2.touch.laptop.buttons;

import static java.awt.event.KeyEvent.VK_INSERT;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class InsertButton extends FunctionButton {

	public InsertButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Ins", VK_INSERT, actionHandler);
	}

}
