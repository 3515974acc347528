/*
 * Draws the parent arrow twice, offset by half of size in opposite directions along the arrow's
 * axis, to form a double arrow.
 */
package com.cylera.swing2.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class JSDoubleArrowIcon extends JSArrowIcon {
	public JSDoubleArrowIcon(int direction) {
		super(direction);
	}

	public JSDoubleArrowIcon(int direction, int width, int height) {
		super(direction, width, height);
	}

	public JSDoubleArrowIcon(int direction, int width, int height, int size) {
		super(direction, width, height, size);
	}

	public JSDoubleArrowIcon(int direction, int width, int height, int size, Color color) {
		super(direction, width, height, size, color);
	}

	public JSDoubleArrowIcon(int direction, int width, int height, int size, Color color, Color borderColor) {
		super(direction, width, height, size, color, borderColor);
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// For RIGHT with size 40 in a 100 box, the copies shift by -20 and +20. They span x 10 to
		// 50 and 50 to 90, touching tip to base.
		switch (direction) {
		case RIGHT:
		case LEFT:
			super.paintIcon(c, g, x - size / 2, y);
			super.paintIcon(c, g, x + size / 2, y);
			break;
		default:
			super.paintIcon(c, g, x, y - size / 2);
			super.paintIcon(c, g, x, y + size / 2);
			break;
		}
	}
}
