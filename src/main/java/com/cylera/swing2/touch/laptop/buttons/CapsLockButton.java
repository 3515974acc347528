/*
 * Defines Caps Lock as a holdable key registered with the handler, with action command "Caps
 * Lock".
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;

@SuppressWarnings("serial")
public class CapsLockButton extends HoldableButton {

	public CapsLockButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Caps Lock", actionHandler);
		// Replaces the 60x50 default from HoldableButton with 110x50.
		setPreferredSize(new Dimension(110, 50));
	}

}
