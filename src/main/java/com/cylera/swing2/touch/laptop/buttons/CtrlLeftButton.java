/*
 * Defines the left Ctrl key as a holdable key labelled "Ctrl", with action command "Ctrl".
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;

@SuppressWarnings("serial")
public class CtrlLeftButton extends HoldableButton {

	public CtrlLeftButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Ctrl", actionHandler);
		// Replaces the 60x50 holdable default with 70x50.
		setPreferredSize(new Dimension(70, 50));
	}

}
