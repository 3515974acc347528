package com.cylera.swing.link.arrow;

import com.cylera.swing.link.Arrow;
import com.cylera.swing.link.LinkUtility;

import java.awt.Graphics;
import java.awt.Point;

/** A simple arrow which extends next arrow lines from the last link's point. Size
 * specifies distance from the last link's point and the corners of the arrow. 
 * Arrow in SimpleArrow is painted by arrow painter. 
 * @see ArrowPainter
 */
public class SimpleArrow implements Arrow {
	/** Arrow size: distance from the last link's point to the corners of the arrow */
	protected int size,		sqrtSize;
	
	/** Arrow painter - this interface is responsible for painting the arrow in a Graphics */
	protected ThreePointArrowPainter arrowPainter = null;	

	/** Protected constructor */
	protected SimpleArrow(ThreePointArrowPainter arrowPainter) {
		// Default size is 10, giving sqrtSize 7.
		this(arrowPainter, 10);
	}
	
	/** Protected constructor. It sets given parameters without checking data (except of arrowPainter which must not be null)
	 * @param arrowPainter Arrow painter
	 * @param size Given size
	 */
	protected SimpleArrow(ThreePointArrowPainter arrowPainter, int size) {
		// Painter first, so a null painter throws before any size is stored.
		setArrowPainter(arrowPainter);
		setSize(size);		
	}
	
	/** Returns an arrow painter.
	 * @return Arrow painter
	 */
	public ThreePointArrowPainter getArrowPainter() {
		return arrowPainter;
	}
	
	/** Sets an arrow painter. Cannot be null.
	 * @param arrowPainter Arrow painter 
	 */
	public void setArrowPainter(ThreePointArrowPainter arrowPainter) {
		if (arrowPainter == null) throw new NullPointerException("arrowPainter must be not null");
		this.arrowPainter = arrowPainter;
	}
	
	/** Sets arrow size. It represents a distance from the last link's point to the corners of the arrow. 
	 * @param size Size
	 */
	public void setSize(int size) {
		this.size = size;
		// Diagonal offset per axis so a corner lies about size away along 45 degrees; size 10
		// gives round(7.07) = 7.
		sqrtSize = (int)Math.round(size / Math.sqrt(2.0d));
	}

	/** Paints arrow. Arrow can be painted at 8 different orientations (from the last link's point):<br> 
	 * top, bottom, left, right, topLeft, topRight, bottomLeft, bottomRight.
	 */
	public void paintArrow(Graphics g, Point from, Point to) {
		Point v1 = (Point)to.clone();
		Point v2 = (Point)to.clone();

		switch(LinkUtility.computeOrientation(from, to)) {
			case LinkUtility.NORTH: // top
				// Axis orientations use sqrtSize on both axes for 45-degree sides; diagonal ones
				// step size along one axis only.
				v1.translate(-sqrtSize, sqrtSize);
				v2.translate(sqrtSize, sqrtSize);
				break;
			case LinkUtility.NORTH_EAST: // top right
				v1.translate(-size, 0);
				v2.translate(0, size);
				break;
			case LinkUtility.EAST: // right
				v1.translate(-sqrtSize, -sqrtSize);
				v2.translate(-sqrtSize, sqrtSize);
				break;
			case LinkUtility.SOUTH_EAST: // bottom right
				v1.translate(-size, 0);
				v2.translate(0, -size);
				break;
			case LinkUtility.SOUTH: // bottom
				v1.translate(-sqrtSize, -sqrtSize);
				v2.translate(sqrtSize, -sqrtSize);
				break;
			case LinkUtility.SOUTH_WEST: // bottom left
				v1.translate(0, -size);
				v2.translate(size, 0);
				break;
			case LinkUtility.WEST: // left
				v1.translate(sqrtSize, -sqrtSize);
				v2.translate(sqrtSize, sqrtSize);
				break;
			case LinkUtility.NORTH_WEST: // top left
				v1.translate(0, size);
				v2.translate(size, 0);
				break;
			default: return;
		}	
		// to is passed as the tip.
		arrowPainter.paintArrow(g, to, v1, v2);
	}
}
