package com.cylera.swing.link.arrow;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/** A filled arrow painter.
 * 
 */
public class FilledArrowPainter extends LineArrowPainter {
	/**
	 * Null means the triangle is not filled.
	 */
	protected Color background = null;

	FilledArrowPainter() {	}
	
	FilledArrowPainter(Color foreground) {
		super(foreground);
	} 	
	
	FilledArrowPainter(Color foreground, Color background) {
		super(foreground);
		setBackground(background);
	}
	
	/** Gets background color for arrow (fill color).
	 * @return background color for arrow
	 */
	public Color getBackground() {
		return background;
	}
	
	/** Sets background color for arrow (fill color). If it is not needed use 
	 * null.
	 * @param background Background color
	 */
	public void setBackground(Color background) {
		this.background = background;
	}

	/**
	 * Fills then outlines the triangle middle - v1 - v2; either step is skipped when its color is
	 * null.
	 */
	public void paintArrow(Graphics g, Point middle, Point v1, Point v2) {
		int[] xPoints = new int[3];
		xPoints[0] = middle.x;
		xPoints[1] = v1.x;
		xPoints[2] = v2.x;

		int[] yPoints = new int[3];
		yPoints[0] = middle.y;
		yPoints[1] = v1.y;
		yPoints[2] = v2.y;

		if (getBackground() != null) {
			g.setColor(getBackground());
			g.fillPolygon(xPoints, yPoints, 3);
		}
		if (getForeground() != null) {
			g.setColor(getForeground());
			g.drawPolygon(xPoints, yPoints, 3);
		}
	}
}
