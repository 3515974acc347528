/*
 * Defines the left Alt key as a holdable key whose label and action command are both "Alt", with
 * default holdable sizing.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class AltLeftButton extends HoldableButton {

	public AltLeftButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Alt", actionHandler);
	}

}
