/*
 * Base key for the pad: it stores a key code, uses its label as action command, registers itself
 * with the handler and asks for 60 by 50 pixels. The handler builds events from the action
 * command's first character or the key code.
 */
package com.cylera.swing2.touch.numeric.buttons;

import com.cylera.swing2.JSButton;
import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.SwingConstants;

public class NumericButton extends JSButton
{
	protected int keyCode;

	public NumericButton(String text, int keyCode, NumericKeyboardPanel.ActionHandler l)
	{
		super(text);
		setActionCommand(text);
		this.keyCode = keyCode;
		setPreferredSize(new Dimension(60, 50));
		setMargin(new Insets(0, 4, 1, 4));

		setHorizontalAlignment(SwingConstants.LEFT);
		setVerticalAlignment(SwingConstants.TOP);

		setFont(getFont().deriveFont(22F));
		addActionListener(l);
		l.registerButton(this);
	}

	public int getKeyCode()
	{
		return keyCode;
	}

	public void requestFocus()
	{}

	public void paint(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		super.paint(g);
	}

	/**
	 * No-op hook called on every registered button at each NumLock change; subclasses override it.
	 */
	public void updateState(String lastAction, boolean numlock)
	{}
}
