/*
 * A letter key with two more faces. While right Alt is reported, updateState shows the lower- or
 * upper-case Polish text; otherwise it falls back to LetterButton's case logic. Both paths reset
 * the action command to the text now shown.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

@SuppressWarnings("serial")
public class PolishLetterButton extends LetterButton {

	/**
	 * These are filled once in the constructor from textPolish; a null textPolish throws there.
	 */
	private String textPolish;
	private String textPolishUpper;

	/**
	 * 
	 * @param text normal text
	 * @param textPolish polish text
	 * @param keyCode key code
	 * @param actionHandler action handler
	 */
	public PolishLetterButton(String text, String textPolish, int keyCode,  // NOPMD
			LaptopKeyboardPanel.ActionHandler actionHandler) {
		super(text, keyCode, actionHandler);
		this.textPolish = textPolish.toLowerCase();
		this.textPolishUpper = textPolish.toUpperCase();
	}
	
	/**
	 * The flag arrives as the effective upper-case choice, already combined with caps lock by
	 * updateState.
	 */
	protected void setAlt(boolean shift) {
		if (shift) {
			setText(textPolishUpper);
		} else {
			setText(textPolish);
		}
		// Keeps the action command equal to the shown Polish character, so listeners receive it
		// instead of the plain letter.
		setActionCommand(getText());
	}
	
	@Override
	public void updateState(String lastAction, boolean shift, // NOPMD
			boolean ctrl, boolean leftAlt, boolean rightAlt, // NOPMD
			boolean capsLock) { // NOPMD
		// Right Alt takes precedence. The same exclusive-or then picks the case, so caps lock on
		// with shift held shows the lower-case Polish face.
		if (rightAlt) {
			setAlt((shift && !capsLock) || (!shift && capsLock));
		} else {
			super.updateState(lastAction, shift, ctrl, leftAlt, rightAlt, capsLock);
		}
	}

}
