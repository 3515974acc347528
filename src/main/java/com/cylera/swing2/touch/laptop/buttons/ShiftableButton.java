/*
 * A key with two labels that swaps between them on the shift flag passed to updateState. The label
 * shown also becomes the action command, so listeners receive the character currently displayed.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class ShiftableButton extends KeyboardButton {

	private String text1;
	private String text2;

	public ShiftableButton(String text1, String text2, int keyCode,  // NOPMD
			LaptopKeyboardPanel.ActionHandler actionHandler) {
		super(text1, keyCode, actionHandler);
		this.text1 = text1;
		this.text2 = text2;
		// Overrides KeyboardButton's top alignment; LetterButton sets it back to top.
		setVerticalAlignment(SwingConstants.BOTTOM);
	}
	
	/**
	 * Shows text2 when shift is true and text1 otherwise.
	 */
	public void setShift(boolean shift) {
		if (shift) {
			setText(text2);
		} else {
			setText(text1);
		}
		// Keeps the action command in step with the label, so a backslash key reports "|" while
		// shifted.
		setActionCommand(getText());
	}
	
	@Override
	public void updateState(String lastAction, boolean shift, boolean ctrl, // NOPMD
			boolean leftAlt, boolean rightAlt, boolean capsLock) {		
		// Uses only shift here, which is why caps lock leaves non-letter keys unchanged.
		setShift(shift);
	}



}
