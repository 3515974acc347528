/*
 * A shiftable key whose unshifted and shifted labels both come from the caller; caps lock has no
 * effect on it.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class NumericButton extends ShiftableButton {

	public NumericButton(String text1, String text2, int keyCode, LaptopKeyboardPanel.ActionHandler actionHandler) {
		super(text1, text2, keyCode, actionHandler);
	}

}
