/*
 * Geometry helpers for linking two rectangular components, with y growing downward so NORTH means
 * smaller y. Eight direction codes run clockwise from NORTH: even codes are axis-aligned, odd
 * codes are diagonal, and NO_LINK marks overlapping or coincident input. computeOrientation
 * classifies where one point or box lies relative to another. computeBestPoint turns a direction
 * into attachment points on the facing edges or corners, and findBestPoint attaches one
 * component's border to an already fixed point.
 */
package com.cylera.swing.link;

import java.awt.Component;
import java.awt.Point;

public class LinkUtility {
	public static final int NO_LINK = -1;
	public static final int NORTH = 0;
	public static final int NORTH_EAST = 1;
	public static final int EAST = 2;
	public static final int SOUTH_EAST = 3;
	public static final int SOUTH = 4;
	public static final int SOUTH_WEST = 5;
	public static final int WEST = 6;
	public static final int NORTH_WEST = 7;

	/**
	 * Steps clockwise with wrap, so 7 (NORTH_WEST) gives 0 (NORTH). NO_LINK (-1) also gives 0.
	 */
	public static int nextOrientation(int orientation) {
		orientation++;
		orientation %= 8;
		return orientation;
	}

	/**
	 * Java's remainder keeps the sign, so NO_LINK gives -1 and is not simple.
	 */
	public static boolean isSimpleOrientation(int orientation) {
		return orientation % 2 == 0;
	}

	/**
	 * Direction from 'from' toward 'to'. For example, from (10,10) to (20,5) has larger x and
	 * smaller y, giving NORTH_EAST. Equal points give NO_LINK.
	 */
	public static int computeOrientation(Point from, Point to) {
		if (from.equals(to)) {
			return NO_LINK;
		}

		if (from.x > to.x) {
			if (from.y > to.y) {
				return LinkUtility.NORTH_WEST;
			} else if (from.y < to.y) {
				return LinkUtility.SOUTH_WEST;
			} else {
				return LinkUtility.WEST;
			}
		} else if (from.x < to.x) {
			if (from.y > to.y) {
				return LinkUtility.NORTH_EAST;
			} else if (from.y < to.y) {
				return LinkUtility.SOUTH_EAST;
			} else {
				return LinkUtility.EAST;
			}
		} else {// == x
			if (from.y > to.y) {
				return LinkUtility.NORTH;
			} else if (from.y < to.y) {
				return LinkUtility.SOUTH;
			} else {
				return NO_LINK;
			}
		}
	}

	/**
	 * Where 'to' lies relative to 'from'. Comparisons are strict, so boxes that touch at an edge
	 * count as overlapping on that axis, and overlap on both axes gives NO_LINK. Example: from at
	 * (0,0) 100x50 and to at (200,100) 30x30: 100 > 50 is south and 200 > 100 is east, so
	 * SOUTH_EAST.
	 */
	public static int computeOrientation(Component from, Component to) {
		int fromLeft = from.getLocation().x;
		int fromTop = from.getLocation().y;
		int fromWidth = from.getWidth();
		int fromHeight = from.getHeight();
		int toLeft = to.getLocation().x;
		int toTop = to.getLocation().y;
		int toWidth = to.getWidth();
		int toHeight = to.getHeight();

		if (toTop + toHeight < fromTop) { // < north
			if (toLeft + toWidth < fromLeft) {
				return LinkUtility.NORTH_WEST;
			} else if (toLeft > fromLeft + fromWidth) {
				return LinkUtility.NORTH_EAST;
			} else {
				return LinkUtility.NORTH;
			}
		} else if ( toTop > fromTop + fromHeight ) { // > south
			if (toLeft + toWidth < fromLeft) {
				return LinkUtility.SOUTH_WEST;
			} else if (toLeft > fromLeft + fromWidth) {
				return LinkUtility.SOUTH_EAST;
			} else {
				return LinkUtility.SOUTH;
			}
		} else { // == y 
			if (toLeft + toWidth < fromLeft) { 
				return LinkUtility.WEST;
			} else if (toLeft > fromLeft + fromWidth) { 
				return LinkUtility.EAST;
			} else { // == x
				return LinkUtility.NO_LINK;
			}
		}
	}
	
	/**
	 * Writes into the two caller-owned points and returns the given orientation. Any code outside
	 * 0..7 returns NO_LINK without touching them. When either point is null, nothing is written
	 * but the orientation is still returned.
	 */
	public static int computeBestPoint(int orientation , Component from, Component to,Point fromPoint,Point toPoint){
		
		int fromLeft = from.getLocation().x;
		int fromTop = from.getLocation().y;
		int fromWidth = from.getWidth();
		int fromHeight = from.getHeight();
		int toLeft = to.getLocation().x;
		int toTop = to.getLocation().y;
		int toWidth = to.getWidth();
		int toHeight = to.getHeight();
		
		switch (orientation) {

		case NORTH:
			if (toPoint != null && fromPoint != null) {
				// Axis-aligned cases use the midpoint of the span both boxes share, so the line is
				// straight. Example: from x 0..100 and to x 60..200 give left 60, right 100, point
				// 80; the to point lands on its bottom edge and the from point on its top edge.
				int left = Math.max(toLeft, fromLeft);
				int right = Math.min(toLeft + toWidth, fromLeft + fromWidth);

				int point = left + (right - left) / 2;

				toPoint.setLocation(point, (toTop + toHeight));
				fromPoint.setLocation(point, fromTop);
			}
			break;
		case NORTH_EAST:
			if (toPoint != null && fromPoint != null) {
				// Diagonal cases join the two facing corners, here to's bottom-left and from's
				// top-right.
				toPoint.setLocation(toLeft, (toTop + toHeight));
				fromPoint.setLocation(fromLeft + fromWidth, fromTop);
			}
			break;

		case EAST:
			if (toPoint != null && fromPoint != null) {
				int up = Math.max(toTop, fromTop);
				int down = Math.min(toTop + toHeight, fromTop + fromHeight);

				int point = up + (down - up) / 2;

				toPoint.setLocation((toLeft), point);
				fromPoint.setLocation((fromLeft + fromWidth), point);
			}
			break;
		case SOUTH_EAST:
			if (toPoint != null && fromPoint != null) {
				toPoint.setLocation(toLeft, toTop);
				fromPoint.setLocation(fromLeft + fromWidth, (fromTop + fromHeight));
			}
			break;

		case SOUTH:
			if (toPoint != null && fromPoint != null) {
				int left = Math.max(toLeft, fromLeft);
				int right = Math.min(toLeft + toWidth, fromLeft + fromWidth);

				int point = left + (right - left) / 2;

				toPoint.setLocation(point, (toTop));
				fromPoint.setLocation(point, (fromTop + fromHeight));
			}
			break;
		case SOUTH_WEST:
			if (toPoint != null && fromPoint != null) {
				toPoint.setLocation((toLeft + toWidth), toTop);
				fromPoint.setLocation(fromLeft, (fromTop + fromHeight));
			}
			break;

		case WEST:
			if (toPoint != null && fromPoint != null) {
				int up = Math.max(toTop, fromTop);
				int down = Math.min(toTop + toHeight, fromTop + fromHeight);

				int point = up + (down - up) / 2;

				toPoint.setLocation((toLeft + toWidth), point);
				fromPoint.setLocation((fromLeft), point);
			}
			break;
		case NORTH_WEST:
			if (toPoint != null && fromPoint != null) {
				toPoint.setLocation((toLeft + toWidth), (toTop + toHeight));
				fromPoint.setLocation(fromLeft, fromTop);
			}
			break;
		default:
			return LinkUtility.NO_LINK;
		}
		return orientation;
	}
	/**
	 * Classifies the pair and places the endpoints in one call, as bestFit uses it.
	 */
	public static int computeBestPoint(Component from, Component to,
			Point fromPoint, Point toPoint) {
		int orientation = computeOrientation(from,to);
		return computeBestPoint(orientation, from, to, fromPoint, toPoint);

	}

	 /**
	  * Places newPoint on the component's border facing oldPoint: a corner when oldPoint is
	  * diagonal to the box, otherwise the projection onto the facing edge. Example: box at (0,0)
	  * 100x50 and oldPoint (150,20) has y within 0..50 and x > 100, so EAST with newPoint
	  * (100,20).
	  */
	 public static int findBestPoint(Component component,Point oldPoint,Point newPoint){
		  if(oldPoint.y < component.getLocation().y) { // north
		   if(oldPoint.x < component.getLocation().x){ // west 
		    newPoint.x = component.getLocation().x;
		    newPoint.y = component.getLocation().y; 
		    return LinkUtility.NORTH_WEST;
		   } else if(oldPoint.x > component.getLocation().x + component.getWidth()){ // east
		    newPoint.x = component.getLocation().x  + component.getWidth();
		    newPoint.y = component.getLocation().y;
		    return LinkUtility.NORTH_EAST;
		   }else {
		    newPoint.x = oldPoint.x ; // co-linear
		    newPoint.y = component.getLocation().y;
		    return LinkUtility.NORTH;
		   }
		   
		  } else if(oldPoint.y > component.getLocation().y + component.getHeight()) { // south
		   if(oldPoint.x < component.getLocation().x){ // west 
		    newPoint.x = component.getLocation().x;
		    newPoint.y = component.getLocation().y + component.getHeight();
		    return LinkUtility.SOUTH_WEST;
		   } else if(oldPoint.x > component.getLocation().x + component.getWidth()){ // east
		    newPoint.x = component.getLocation().x + component.getWidth();
		    newPoint.y = component.getLocation().y + component.getHeight();
		    return LinkUtility.SOUTH_EAST;
		   }else {
		    newPoint.x = oldPoint.x; // co-linear
		    newPoint.y = component.getLocation().y + component.getHeight();
		    return LinkUtility.SOUTH;
		   }
		  } else{
		   if(oldPoint.x < component.getLocation().x){ // west
		    newPoint.x = component.getLocation().x;
		    newPoint.y = oldPoint.y; // co-linear
		    return LinkUtility.WEST;
		   } else if(oldPoint.x > component.getLocation().x + component.getWidth()){ //east
		    newPoint.x = component.getLocation().x + component.getWidth();
		    newPoint.y = oldPoint.y; // co-linear
		    return LinkUtility.EAST;
		   }else {
		    // oldPoint is inside or on the box, and newPoint is not written.
		    return LinkUtility.NO_LINK;
		   }
		  }
		 }
}
