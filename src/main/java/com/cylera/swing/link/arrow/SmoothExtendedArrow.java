/*
 * Computes the four points of an extended arrowhead and passes the tip, two corners and a notch
 * point to a FourPointArrowPainter. Corners are found as in SmoothArrow: height back along the
 * link and width out to each side, with fixed offsets for axis-aligned links and line-circle
 * intersections otherwise. The notch lies on the link axis, height2 back from the tip. Defaults
 * are width 7 and height 12, and height2 defaults to half the height.
 */
package com.cylera.swing.link.arrow;

import com.cylera.swing.link.Arrow;
import com.cylera.swing.link.LinkUtility;

import java.awt.Graphics;
import java.awt.Point;

public class SmoothExtendedArrow implements Arrow {
	protected int height,	width, height2;
	protected FourPointArrowPainter arrowPainter = null;

	public SmoothExtendedArrow(FourPointArrowPainter arrowPainter) {
		this(arrowPainter, 7, 12);
	}

	public SmoothExtendedArrow(FourPointArrowPainter arrowPainter, int width, int height) {
		// Integer halving gives height2 6 for height 12 and 3 for height 7.
		this(arrowPainter, width, height, height / 2);
	}

	public SmoothExtendedArrow(FourPointArrowPainter arrowPainter, int width, int height, int height2) {
		setArrowPainter(arrowPainter);
		setWidth(width);
		setHeight(height);
		setHeight2(height2);
	}

	public FourPointArrowPainter getArrowPainter() {
		return arrowPainter;
	}

	public void setArrowPainter(FourPointArrowPainter arrowPainter) {
		if (arrowPainter == null) throw new NullPointerException("arrowPainter must be not null");
		this.arrowPainter = arrowPainter;
	}

	public int getHeight2() {
		return height2;
	}

	public void setHeight2(int height2) {
		this.height2 = height2;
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
		Point middle2;

		int orientation = LinkUtility.computeOrientation(from, to);

		if (LinkUtility.isSimpleOrientation(orientation)) {
			v1 = (Point)to.clone();
			v2 = (Point)to.clone();
			middle2 = (Point)to.clone();			
			switch(orientation) {
				case LinkUtility.NORTH: // top
					v1.translate(-width, height);
					v2.translate(width, height);
					// middle2 sits on the link axis, height2 pixels back from the tip.
					middle2.translate(0, height2);
					break;
				case LinkUtility.EAST: // right
					v1.translate(-height, -width);
					v2.translate(-height, width);
					middle2.translate(-height2, 0);
					break;
				case LinkUtility.SOUTH: // bottom
					v1.translate(-width, -height);
					v2.translate(width, -height);
					middle2.translate(0, -height2);
					break;
				case LinkUtility.WEST: // left
					v1.translate(height, -width);
					v2.translate(height, width);
					middle2.translate(height2, 0);
					break;
				default: return;
			}
		}
		else {
			if ((from.x - to.x) == 0) return;

			// Slope and intercept of the link line; vertical links returned just above, since
			// their slope would be infinite.
			double kierunek=(float)(from.y - to.y)/(from.x - to.x);
			double bProstej = from.y - kierunek * from.x;

			// These coefficients come from the link line meeting a circle of radius height around
			// to. a1 and b1 are reused below for the height2 circle, since only the constant term
			// changes.
			double a1 = 1.0d + kierunek * kierunek;
			double b1 = 2.0d * (kierunek * bProstej - to.x - kierunek * to.y);
			double c1 = (to.x * to.x) - 2 * bProstej * to.y + to.y * to.y + bProstej * bProstej - height * height;

			// delta
			double delta = Math.sqrt(b1 * b1 - 4 * a1 * c1);

			if(delta <= 0.0) {
				System.out.println("sqrt (Delta) = " + delta);
				return;
			}

			// x1 and x2						
			double sx1 = (-b1 - delta) / (2 * a1);
			double sx2 = (-b1 + delta) / (2 * a1);			
			double sy1 = kierunek * sx1 + bProstej;
			double sy2 = kierunek * sx2 + bProstej;

			// find the closest point
			double distance1 = (sx1 - from.x) * (sx1 - from.x) + (sy1 - from.y) * (sy1 - from.y);
			double distance2 = (sx2 - from.x) * (sx2 - from.x) + (sy2 - from.y) * (sy2 - from.y);

			double sx, sy;
			// Keep the root nearer to from, so the base lies on the link side of the tip. Example:
			// from (0,10), to (10,0) and height 12 give a base of about (1.5,8.5).
			if (distance1 < distance2) {
				sx = sx1; sy = sy1;
			}
			else {
				sx = sx2; sy = sy2;
			}										 

			// c = second height 
			double c2 = (to.x * to.x) - 2 * bProstej * to.y + to.y * to.y + bProstej * bProstej - height2 * height2;
			
			// second delta
			double delta3 = Math.sqrt(b1 * b1 - 4 * a1 * c2);
			
			if(delta <= 0.0) {
				System.out.println("sqrt (Delta) = " + delta);
				return;
			}

			// second x1 and x2
			double hx1 = (-b1 - delta3) / (2 * a1);
			double hx2 = (-b1 + delta3) / (2 * a1);
			double hy1 = kierunek * hx1 + bProstej;
			double hy2 = kierunek * hx2 + bProstej;

			// find the closest point						
			double distance3 = (hx1 - from.x) * (hx1 - from.x) + (hy1 - from.y) * (hy1 - from.y);
			double distance4 = (hx2 - from.x) * (hx2 - from.x) + (hy2 - from.y) * (hy2 - from.y);
									
			double hx, hy;
			if (distance3 < distance4) {
				hx = hx1; hy = hy1;
			}
			else {
				hx = hx2; hy = hy2;
			}
			
			middle2 = new Point((int) Math.round(hx), (int) Math.round(hy));

			// line perpendicular to the link through (sx, sy)
			double rb = sy + sx / kierunek;
			// This is the slope of the perpendicular through the base; cutting it with a circle of
			// radius width gives the corners, about (6,13) and (-3,4) for width 7.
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

		// The tip goes in as the painter's middle point, followed by the corners with the notch
		// between them, in the order the painter joins them.
		arrowPainter.paintArrow(g, to, v1, middle2, v2);
	}
}
