/*
 * Finds the two base corners of a three-point arrowhead for a link in any direction and passes
 * them, with the tip at the link's end point, to a ThreePointArrowPainter. Height is the distance
 * from the tip back along the link to the base, and width is the distance from the base center out
 * to each corner. Axis-aligned links use fixed offsets, and other links solve two line-circle
 * intersections.
 */
package com.cylera.swing.link.arrow;

import com.cylera.swing.link.Arrow;
import com.cylera.swing.link.LinkUtility;

import java.awt.Graphics;
import java.awt.Point;

public class SmoothArrow implements Arrow {
	protected int height, width;
	protected ThreePointArrowPainter arrowPainter;

	public SmoothArrow(ThreePointArrowPainter arrowPainter) {
		this(arrowPainter, 7, 12);
	}

	public SmoothArrow(ThreePointArrowPainter arrowPainter, int width, int height) {
		setArrowPainter(arrowPainter);
		setWidth(width);
		setHeight(height);
	}

	public ThreePointArrowPainter getArrowPainter() {
		return arrowPainter;
	}

	public void setArrowPainter(ThreePointArrowPainter arrowPainter) {
		if (arrowPainter == null) throw new NullPointerException("arrowPainter must be not null");
		this.arrowPainter = arrowPainter;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void paintArrow(Graphics g, Point from, Point to) {
		Point v1, v2;

		int orientation = LinkUtility.computeOrientation(from, to);

		if (orientation == LinkUtility.NO_LINK) return;

		if (LinkUtility.isSimpleOrientation(orientation)) {
			v1 = (Point)to.clone();
			v2 = (Point)to.clone();
			switch(orientation) {
				case LinkUtility.NORTH: // top
					v1.translate(-width, height);
					v2.translate(width, height);
					break;
				case LinkUtility.EAST: // right
					v1.translate(-height, -width);
					v2.translate(-height, width);
					break;
				case LinkUtility.SOUTH: // bottom
					v1.translate(-width, -height);
					v2.translate(width, -height);
					break;
				case LinkUtility.WEST: // left
					v1.translate(height, -width);
					v2.translate(height, width);
					break;
				default: return;
			}
		}
		else {
			if ((from.x - to.x) == 0) return;

			// The link line is written as y = kierunek * x + bProstej; the early return above
			// leaves out vertical lines, whose slope would be infinite.
			double kierunek=(float)(from.y - to.y)/(from.x - to.x);
			double bProstej = from.y - kierunek * from.x;

			// These are the quadratic coefficients in x from putting the link line into a circle
			// of radius height around to.
			double a1 = 1.0d + kierunek * kierunek;
			double b1 = 2.0d * (kierunek * bProstej - to.x - kierunek * to.y);
			double c1 = (to.x * to.x) - 2 * bProstej * to.y + to.y * to.y + bProstej * bProstej - height * height;

			// delta
			double delta = Math.sqrt(b1 * b1 - 4 * a1 * c1);

			// The line passes through the circle's center, so a positive height gives two roots; a
			// height of 0 gives a zero root, and the method prints it and returns.
			if(delta <= 0.0) {
				System.out.println("sqrt (Delta) = " + delta);
				return;
			}

			// x1 and x2
			double sx1 = (-b1 - delta) / (2 * a1);
			double sx2 = (-b1 + delta) / (2 * a1);
			double sy1 = kierunek * sx1 + bProstej;
			double sy2 = kierunek * sx2 + bProstej;

			double distance1 = (sx1 - from.x) * (sx1 - from.x) + (sy1 - from.y) * (sy1 - from.y);
			double distance2 = (sx2 - from.x) * (sx2 - from.x) + (sy2 - from.y) * (sy2 - from.y);

			double sx, sy;
			// Keep the root nearer to from, so the base lies on the link side of the tip. Example:
			// from (0,10), to (10,0) and height 12 give roots of about (1.5,8.5) and (18.5,-8.5),
			// and the first is kept.
			if (distance1 < distance2) {
				sx = sx1; sy = sy1;
			}
			else {
				sx = sx2; sy = sy2;
			}

			// line perpendicular to the link through (sx, sy)
			double rb = sy + sx / kierunek;
			// This is the slope of the perpendicular through the base, which a circle of radius
			// width cuts at the two corners. Continuing the example with width 7, the corners
			// round to (6,13) and (-3,4).
			double ra = -1 / kierunek;

			double oa = 1 + ra * ra;
			double ob = 2 * (ra * rb - sx - ra * sy);
			double oc = sx * sx + sy * sy - 2 * rb * sy + rb * rb - width * width;

			double delta2 = Math.sqrt(ob * ob - 4 * oa * oc);

			// x1 and x2 of the last side
			double ox1 = (-ob - delta2) / (2 * oa);
			double ox2 = (-ob + delta2) / (2 * oa);
			double oy1 = ra * ox1 + rb;
			double oy2 = ra * ox2 + rb;

			// corners of the arrow
			v1 = new Point((int) Math.round(ox1), (int) Math.round(oy1));
			v2 = new Point((int) Math.round(ox2), (int) Math.round(oy2));
		}

		arrowPainter.paintArrow(g, to, v1, v2);
	}
}
