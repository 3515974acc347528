/*
 * A shiftable key whose two faces are the lower- and upper-case forms of one text, with caps lock
 * inverting shift.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class LetterButton extends ShiftableButton {

	public LetterButton(String text, int keyCode, LaptopKeyboardPanel.ActionHandler actionHandler) {
		super(text.toLowerCase(), text.toUpperCase(), keyCode, actionHandler);
		setVerticalAlignment(SwingConstants.TOP);
	}
	
	@Override
	public void updateState(String lastAction, boolean shift, // NOPMD
			boolean ctrl, boolean leftAlt, boolean rightAlt, // NOPMD
			boolean capsLock) { // NOPMD
		// Exclusive or: shift alone or caps lock alone gives upper case, while both or neither
		// gives lower case.
		setShift((shift && !capsLock) || (!shift && capsLock));
	}
	
}
