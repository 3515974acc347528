/*
 * Defines the Fn key as a holdable key sized 70x50.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;

@SuppressWarnings("serial")
public class FnButton extends HoldableButton {

	public FnButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Fn", actionHandler);
		// Disabled only after super has already registered it with the handler and added the
		// listener.
		setEnabled(false);
		setPreferredSize(new Dimension(70, 50));
	}

}
