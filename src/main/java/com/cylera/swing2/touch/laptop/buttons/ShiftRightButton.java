/*
 * Defines the right Shift key, which shares the "Shift" label and action command with the left one
 * but is sized 98x50.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;

@SuppressWarnings("serial")
public class ShiftRightButton extends HoldableButton {

	public ShiftRightButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Shift", actionHandler);
		setPreferredSize(new Dimension(98, 50));
	}

}
