/*
 * Defines the right Alt key as a holdable key whose label and action command are both "Alt Gr", at
 * the default size.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class AltRightButton extends HoldableButton {

	public AltRightButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Alt Gr", actionHandler);
	}

}
