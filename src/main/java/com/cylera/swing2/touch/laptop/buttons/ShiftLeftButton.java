/*
 * Defines the left Shift key as a holdable key labelled "Shift", widened to 140x50.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;

@SuppressWarnings("serial")
public class ShiftLeftButton extends HoldableButton {

	public ShiftLeftButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Shift", actionHandler);
		setPreferredSize(new Dimension(140, 50));
	}

}
