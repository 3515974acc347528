/*
 * Defines a shiftable key showing a backslash normally and a pipe when shifted, passing the
 * backslash character as its key code.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;

@SuppressWarnings("serial")
public class BackSlashButton extends ShiftableButton {

	public BackSlashButton(LaptopKeyboardPanel.ActionHandler actionHandler) {
		super("\\", "|", '\\', actionHandler);
		// Widens the key from the 60x50 default set by the superclass to 82x50.
		setPreferredSize(new Dimension(82, 50));
	}

}
