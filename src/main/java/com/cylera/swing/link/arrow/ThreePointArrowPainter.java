package com.cylera.swing.link.arrow;

import java.awt.Graphics;
import java.awt.Point;

/** Interface for painters that require three points in arrow to be painted.
 * Middle (middle point), and two vectors (left and right) - use this one if 
 * ordinary (non-extended) arrow is needed. 
 */
public interface ThreePointArrowPainter extends ArrowPainter {	
	/**
	 * middle is the tip; v1 and v2 are the two corners.
	 */
	public void paintArrow(Graphics g, Point middle, Point v1, Point v2);
}
