/*
 * Draws the parent arrow and then a bar size/2 deep just beyond its tip, using the arrow's fill
 * and outline colours.
 */
package com.cylera.swing2.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class JSFLArrowIcon extends JSArrowIcon {
	public JSFLArrowIcon(int direction) {
		super(direction);
	}

	public JSFLArrowIcon(int direction, int width, int height) {
		super(direction, width, height);
	}

	public JSFLArrowIcon(int direction, int width, int height, int size) {
		super(direction, width, height, size);
	}

	public JSFLArrowIcon(int direction, int width, int height, int size, Color color) {
		super(direction, width, height, size, color);
	}

	public JSFLArrowIcon(int direction, int width, int height, int size, Color color, Color borderColor) {
		super(direction, width, height, size, color, borderColor);
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		super.paintIcon(c, g, x, y);
		int xs, ys, w, h;
		// For RIGHT with size 40 in a 100 box, xs = 70, ys = 11, w = 20 and h = 79. That is a bar
		// from x 70 to 90 against the tip at x 70, one pixel shorter than the 80-pixel base.
		switch (direction) {
		case UP:
			xs = width / 2 - size + 1;
			ys = height / 2 - size;
			w = size * 2 - 1;
			h = size / 2;
			break;
		case RIGHT:
			xs = width / 2 + size / 2;
			ys = height / 2 - size + 1;
			w = size / 2;
			h = size * 2 - 1;
			break;
		case LEFT:
			// LEFT is the only case whose bar depends on borderColor. With an outline, the bar
			// starts one pixel further left and keeps the full 2*size height.
			if (borderColor != null) {
				xs = width / 2 - size - 1;
				ys = height / 2 - size;
				w = size / 2;
				h = size * 2;
			} else {
				xs = width / 2 - size;
				ys = height / 2 - size + 1;
				w = size / 2;
				h = size * 2 - 1;
			}
			break;
		default:
			xs = width / 2 - size + 1;
			ys = height / 2 + size / 2;
			w = size * 2 - 1;
			h = size / 2;
			break;
		}

		g.translate(x, y);
		g.setColor(getColor());
		g.fillRect(xs, ys, w, h);
		if (getBorderColor() != null) {
			g.setColor(getBorderColor());
			g.drawRect(xs, ys, w, h);
		}
		g.translate(-x, -y);
	}
}
