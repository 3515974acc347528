/*
 * Contract for drawing an arrowhead on the segment between two points.
 */
package com.cylera.swing.link;

import java.awt.Graphics;
import java.awt.Point;

public interface Arrow {
	public void paintArrow(Graphics g, Point p1, Point p2);
}
