package com.cylera.swing.link.arrow;

import java.awt.Graphics;
import java.awt.Point;

/** Interface for painters that require four points in arrow to be painted.
 * Middle, two vectors (left and right) and middle2 - use this one if extended
 * arrow is needed. 
 */
public interface FourPointArrowPainter extends ArrowPainter {	
	/**
	 * Points form the closed outline middle, v1, middle2, v2, in that order.
	 */
	public void paintArrow(Graphics g, Point middle, Point v1, Point middle2, Point v2);
}
