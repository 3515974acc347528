/*
 * Draws an open V-shaped arrowhead at the end point of a link, in black with a 2-pixel
 * round-capped stroke. getArrowShape builds the V pointing straight up with its tip on the end
 * point. paintArrow then rotates that shape about the tip to match the link: by a fixed multiple
 * of a quarter turn for the four axis directions, or by an angle taken from the link's slope
 * otherwise. Height and width come from fields with fixed initial values, so every arrow has the
 * same size.
 */
package com.cylera.swing.link.arrow;

import com.cylera.swing.link.Arrow;
import com.cylera.swing.link.LinkUtility;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

public class Arrow2D implements Arrow {
	//	determine the rectangle where the arrow should be drawn
	protected int height=12, width=7, height2=12;

	/**
	 * The tip is at to and the arms end width pixels to the left and right and height pixels lower
	 * on screen, so the unrotated V points north.
	 */
	protected GeneralPath getArrowShape(Point to) {
		Point v1=(Point)to.clone(), v2=(Point)to.clone();
		v1.translate(-width, height);
		v2.translate(width, height);

		//	create the arrow shape
		GeneralPath path=new GeneralPath();
		path.moveTo(v1.x, v1.y);
		path.lineTo(to.x, to.y);
		path.lineTo(v2.x, v2.y);

		return(path);
	}

	public void paintArrow(Graphics g, Point from, Point to) {
		//	get orientation - in int (0,1,2,3..7) or invalid value (-1)
		int orientation=LinkUtility.computeOrientation(from, to);

		AffineTransform transform=null;

		//	these are coords for the full GeneralPath shape
		Point v1=(Point)to.clone(), v2=(Point)to.clone();
		Point middle2=(Point)to.clone();
		v1.translate(-width, height);
		v2.translate(width, height);
		middle2.translate(0, height2);

		GeneralPath path=new GeneralPath();
		path.moveTo(to.x, to.y);
		path.lineTo(v1.x, v1.y);
		path.lineTo(middle2.x, middle2.y);
		path.lineTo(v2.x, v2.y);
		path.lineTo(to.x, to.y);
		path = getArrowShape(to);

		Graphics2D g2=(Graphics2D)g;
		if(LinkUtility.isSimpleOrientation(orientation)) {
		//	not a 45-degree orientation - simple case:
			switch(orientation) {
				case LinkUtility.NORTH: transform=
					AffineTransform.getRotateInstance(0, to.x, to.y);
					break;
				case LinkUtility.EAST:
					// A positive angle turns clockwise on screen because y grows downward, so a
					// quarter turn points the V east, a half turn south and three quarters west.
					transform=AffineTransform.getRotateInstance(
						1.5707963267948966, to.x, to.y);
					break;
				case LinkUtility.SOUTH:
					transform=AffineTransform.getRotateInstance(
						Math.PI, to.x, to.y);
					break;
				case LinkUtility.WEST:
					transform=AffineTransform.getRotateInstance(
						4.71238898038469, to.x, to.y);
					break;
				default: return;
			}
		}
		else {
		// more complicated case: rotate by the slope of the link
			if((from.x-to.x)==0) return;
			// Only the numerator is cast, so the slope is divided in float; the check above skips
			// vertical links, whose slope would be infinite. Example: from (0,10) to (10,0) gives
			// slope -1, and since from lies left of to, the angle is atan(-1) plus a quarter turn,
			// an eighth turn, which points the V north-east.
			double kierunek=(float)(from.y-to.y)/(from.x-to.x);
			if(from.x>to.x) {
				transform=AffineTransform.getRotateInstance(
					Math.atan(kierunek)-1.5707963267948966, to.x, to.y);
			}
			else {
				transform=AffineTransform.getRotateInstance(
					Math.atan(kierunek)+1.5707963267948966, to.x, to.y);
			}
		}

		g2.setColor(Color.magenta);

		// Now do the transformation
		Shape shape=path;
		if(transform!=null) shape=path.createTransformedShape(transform);
		g2.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_MITER));
		g2.setColor(Color.black);
		g2.draw(shape);
	}
}
