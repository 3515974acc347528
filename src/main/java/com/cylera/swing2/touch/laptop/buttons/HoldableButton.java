/*
 * Base for modifier-style keys built on a toggle button instead of KeyboardButton. It carries no
 * key code, uses its label as the action command, and registers through registerHoldableButton
 * rather than registerButton. Its styling otherwise mirrors KeyboardButton, apart from a 12-point
 * font.
 */
package com.cylera.swing2.touch.laptop.buttons;

import com.cylera.swing2.JSToggleButton;
import com.cylera.swing2.touch.laptop.LaptopKeyboardPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class HoldableButton extends JSToggleButton {

	public HoldableButton(String text, LaptopKeyboardPanel.ActionHandler actionHandler) {
		super(text);
		setActionCommand(text);
		setPreferredSize(new Dimension(60, 50));
		setMargin(new Insets(0, 4, 1, 4));
		setFont(getFont().deriveFont(12f));
		addActionListener(actionHandler);
		// The handler is both listener and registry, so a null handler fails here in the
		// constructor.
		actionHandler.registerHoldableButton(this);
		setHorizontalAlignment(SwingConstants.LEFT);
		setVerticalAlignment(SwingConstants.TOP);
		// The shared panel background is applied only when set; when it is null, the look-and-feel
		// default stays.
		if (LaptopKeyboardPanel.bgColor != null) {
			setBackground(LaptopKeyboardPanel.bgColor);
		}
	}

	/**
	 * A no-op, so explicit requests to focus this key do nothing and focus stays where it was.
	 */
	@Override
	public void requestFocus() {
		// ignore
	}

	@Override
	public void paint(Graphics g) {
		// Turns on antialiasing before normal painting; the cast assumes the context is a
		// Graphics2D.
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		super.paint(g);
	}

}
