/*
 * Defines the Windows key as a holdable key labelled "Win" that is disabled once constructed.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class WindowsButton extends HoldableButton {

	public WindowsButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("Win", actionHandler);
		setEnabled(false);
	}

}
