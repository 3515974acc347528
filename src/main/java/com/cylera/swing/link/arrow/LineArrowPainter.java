package com.cylera.swing.link.arrow;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** A simple line painter. 
 * 
 */
public class LineArrowPainter implements ThreePointArrowPainter {
	/** Border color */
	protected Color foreground;

	/**
	 * Create a line arrow painter using default black color.
	 * @see #LineArrowPainter(Color)
	 */
	LineArrowPainter() {
		// Black is the default outline color.
		this(Color.black);
	}
	
	/**
	 * Creates a line arrow painter using given border color.
	 * @param foreground Border color
	 * @see #setForeground(Color)
	 */
	LineArrowPainter(Color foreground) {
		this.foreground = foreground;
	}

	/** Gets border color for arrow.
	 * @return Border color for arrow
	 */
	public Color getForeground() {
		return foreground;
	}
	
	/** Sets border color for arrow. Must not be null.
	 * @param foreground Border color
	 */
	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	/**
	 * Draws two open strokes from the tip; v1 and v2 are not joined.
	 */
	public void paintArrow(Graphics g, Point middle, Point v1, Point v2) {
		g.setColor(getForeground());
		g.drawLine(middle.x, middle.y, v1.x, v1.y);
		g.drawLine(middle.x, middle.y, v2.x, v2.y);
	}
}
