package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.JSButton;
import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.SwingConstants;

/**
 * Base for keys that send a key code; text is also the action command.
 */
@SuppressWarnings("serial")
public class KeyboardButton extends JSButton {

	/**
	 * Key code reported to the handler; set once in the constructor.
	 */
	protected int keyCode;

	/**
	 * @param text - button text
	 * @param keyCode - code of key pressed by button
	 * @param actionHandler - action handler
	 */
	public KeyboardButton(String text, int keyCode, LaptopKeyboardPanel.ActionHandler actionHandler) {
		super(text);
		// Action command starts as the label; shiftable subclasses change both together.
		setActionCommand(text);
		this.keyCode = keyCode;
		setPreferredSize(new Dimension(60, 50));
		setMargin(new Insets(0, 4, 1, 4));
		setHorizontalAlignment(SwingConstants.LEFT);
		setVerticalAlignment(SwingConstants.TOP);
		// 22pt for character labels; function keys later shrink this to 12pt.
		setFont(getFont().deriveFont(22f));
		addActionListener(actionHandler);
		// Registration lets the handler call updateState on every key after modifier changes.
		actionHandler.registerButton(this);
		if (LaptopKeyboardPanel.bgColor != null) {
			setBackground(LaptopKeyboardPanel.bgColor);
		}

	}

	public int getKeyCode() {
		return keyCode;
	}

	/**
	 * 
	 * Should be overridden for any functional modifications for alphanumeric
	 * keys.
	 * 
	 * @param lastAction - last pressed button
	 * @param shift - is shift is pressed
	 * @param ctrl  - is ctrl is pressed
	 * @param leftAlt - is left alt key is pressed
	 * @param rightAlt - is right alt key is pressed
	 */
	public void updateState(String lastAction, boolean shift, // NOPMD
			boolean ctrl, boolean leftAlt, boolean rightAlt, // NOPMD
			boolean capsLock) { // NOPMD
		// Not implemented
	}

	/**
	 * Ignored so pressing an on-screen key keeps focus in the target field.
	 */
	@Override
	public void requestFocus() {
		// ignore
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D)g;
		// Antialiasing is set before super.paint so the button and label draw smoothly.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		super.paint(g);
	}

}
