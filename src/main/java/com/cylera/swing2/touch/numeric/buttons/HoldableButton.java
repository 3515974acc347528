/*
 * Button with a selected state that the handler reads as a mode switch: a press only refreshes the
 * other keys' labels and sends no key event. It registers with the handler, which keeps no
 * reference to it, and paints with antialiasing at 14 points.
 */
package com.cylera.swing2.touch.numeric.buttons;

import com.cylera.swing2.JSToggleButton;
import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.SwingConstants;

public class HoldableButton extends JSToggleButton
{
	public HoldableButton(String text, NumericKeyboardPanel.ActionHandler l)
	{
		super(text);
		setActionCommand(text);
		setPreferredSize(new Dimension(60, 50));
		setMargin(new Insets(0, 4, 1, 4));
		setFont(getFont().deriveFont(14F));
		addActionListener(l);
		l.registerHoldableButton(this);

		setHorizontalAlignment(SwingConstants.LEFT);
		setVerticalAlignment(SwingConstants.TOP);
	}

	public void requestFocus()
	{}

	public void paint(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		super.paint(g);
	}
}
