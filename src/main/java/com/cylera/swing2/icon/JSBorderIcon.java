package com.cylera.swing2.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon that paints another icon inside a one pixel frame; the frame adds one pixel on every side.
 */
public class JSBorderIcon implements Icon {
	protected Icon icon;
	protected Color borderColor;

	public JSBorderIcon(Icon icon) {
		this(icon, Color.gray);
	}

	public JSBorderIcon(Icon icon, Color borderColor) {
		this.icon = icon;
		this.borderColor = borderColor;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		icon.paintIcon(c, g, x + 1, y + 1);
		Color oldColor = g.getColor();
		g.setColor(borderColor);
		g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
		g.setColor(oldColor);
	}

	@Override
	public int getIconWidth() {
		return icon.getIconWidth() + 2;
	}

	@Override
	public int getIconHeight() {
		return icon.getIconHeight() + 2;
	}
}
