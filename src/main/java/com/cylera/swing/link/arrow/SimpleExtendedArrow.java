package com.cylera.swing.link.arrow;

import com.cylera.swing.link.Arrow;
import com.cylera.swing.link.LinkUtility;

import java.awt.Graphics;
import java.awt.Point;

/** A simple, extended arrow which extends next arrow lines from the point in the first link's point. 
 * SimpleExtendedArrow creates 4 points: top point from where the first line (top point - second point - second point - bottom)
 * is extended. Line between these points is extended from the link. Second and third lines are extended from 
 * the first link's point. First and last lines (those extending lines between first and second
 * point and third and fourth point) are extended from the last link's point. SimpleExtendedArrow implements the arrow like this:<br>
 * top point(1st point) - second point(2nd point) - third point (3rd point) - bottom point (4th point)<br>
 * Size specifies distance from the last link's point (second and third point) and the first point. Size2 specifies 
 * distance between the last link's point and the first and fourth point. Arrow in  
 * SimpleExtendedArrow is painted by arrow painter. 
 */
public class SimpleExtendedArrow implements Arrow {
	/** Size specifies distance from the last link's point and the first point. 
	*	Size2 specifies distance between the last link's point and the first and fourth point.
	*/
	protected int size, size2,		sqrtSize, sqrtSize2;

	/**	Arrow painter - this interface is responsible for painting the arrow in a Graphics */
	protected FourPointArrowPainter arrowPainter = null;	

	/** Creates an arrow with given arrow painter. Size is set to 10, size2 is 3.<br>
	 * @param arrowPainter Arrow painter 
	 */
	public SimpleExtendedArrow(FourPointArrowPainter arrowPainter) {
		// size 10 gives sqrtSize 7, so size2 becomes 7 / 2 = 3.
		this(arrowPainter, 10);
	}
	
	/** Creates an arrow with given arrow painter and given size. Size2 is half of size divided by sqrt(2).
	 * @param arrowPainter Arrow painter
	 * @param size Size
	 */
	public SimpleExtendedArrow(FourPointArrowPainter arrowPainter, int size) {
		setArrowPainter(arrowPainter);
		setSize(size);
		// Depends on setSize running first, since sqrtSize is read here.
		setSize2(sqrtSize / 2);
	}
	
	/** Creates an arrow with given arrow painter, given size and size2. 
	 * @param arrowPainter Arrow painter
	 * @param size Size
	 * @param size2 Size2
	 */
	public SimpleExtendedArrow(FourPointArrowPainter arrowPainter, int size, int size2) {
		setArrowPainter(arrowPainter);
		setSize(size);
		setSize2(size2);
	}
	
	/** Returns an arrow painter.
	 * @return arrow painter
	 */
	public FourPointArrowPainter getArrowPainter() {
		return arrowPainter;
	}
	
	/** Sets an arrow painter. Cannot be null.
	 * @param arrowPainter Arrow painter 
	 */
	public void setArrowPainter(FourPointArrowPainter arrowPainter) {
		if (arrowPainter == null) throw new NullPointerException("arrowPainter must be not null");
		this.arrowPainter = arrowPainter;
	}
	
	/**  Sets arrow size. It represents distance from the last link's point and the first point.
	 * @param size Size 
	 * @see #setSize2
	 */ 
	public void setSize(int size) {
		this.size = size;
		sqrtSize = (int)Math.round(size / Math.sqrt(2.0d));
	}

	/** Returns last size used.
	 * @return Last used size
	 */
	public int getSize() {
		return size;
	}

	/** Returns last size2 used.
	 * @return Last used size2
	 * @see #setSize2
	 */
	public int getSize2() {
		return size2;
	}
	
	/** Sets second arrow size. It represents a distance between the last link's point and the first and fourth point. 
	 * @param size2 Size2
	 */
	public void setSize2(int size2) {
		this.size2 = size2;
		// size2 3 gives round(2.12) = 2 for diagonal offsets.
		sqrtSize2 = (int)Math.round(size2 / Math.sqrt(2.0d));
	}

	/** Paints arrow. Arrow can be painted at 8 different orientations (from the last link's point):<br> 
	 * top, bottom, left, right, topLeft, topRight, bottomLeft, bottomRight.
	 */
	public void paintArrow(Graphics g, Point from, Point to) {
		Point v1 = (Point)to.clone();
		Point v2 = (Point)to.clone();				
		Point middle2 = (Point)to.clone();				

		switch(LinkUtility.computeOrientation(from, to)) {
			case LinkUtility.NORTH: // top
				v1.translate(-sqrtSize, sqrtSize);
				v2.translate(sqrtSize, sqrtSize);
				middle2.translate(0, size2);
				break;
			case LinkUtility.NORTH_EAST: // top right
				v1.translate(-size, 0);
				v2.translate(0, size);
				middle2.translate(-sqrtSize2, sqrtSize2);
				break;
			case LinkUtility.EAST: // right
				v1.translate(-sqrtSize, -sqrtSize);
				v2.translate(-sqrtSize, sqrtSize);
				middle2.translate(-size2, 0);
				break;
			case LinkUtility.SOUTH_EAST: // bottom right
				v1.translate(-size, 0);
				v2.translate(0, -size);
				middle2.translate(-sqrtSize2, -sqrtSize2);
				break;
			case LinkUtility.SOUTH: // bottom
				v1.translate(-sqrtSize, -sqrtSize);
				v2.translate(sqrtSize, -sqrtSize);
				middle2.translate(0, -size2);
				break;
			case LinkUtility.SOUTH_WEST: // bottom left
				v1.translate(0, -size);
				v2.translate(size, 0);
				middle2.translate(sqrtSize2, -sqrtSize2);
				break;
			case LinkUtility.WEST: // left
				v1.translate(sqrtSize, -sqrtSize);
				v2.translate(sqrtSize, sqrtSize);
				middle2.translate(size2, 0);
				break;
			case LinkUtility.NORTH_WEST: // top left
				v1.translate(0, size);
				v2.translate(size, 0);
				middle2.translate(sqrtSize2, sqrtSize2);
				break;
			// Orientation outside 0..7, including -1, draws nothing.
			default: return;

		}	
		arrowPainter.paintArrow(g, to, v1, middle2, v2);		
	}
}
