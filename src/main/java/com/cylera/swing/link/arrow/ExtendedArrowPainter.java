/*
 * Paints a four-point arrowhead as a closed outline running from the tip to v1, middle2 and v2 and
 * back to the tip. When a background color is set it fills the shape first, then strokes it in the
 * foreground color with a 1-pixel stroke. The package-private constructors hand the colors to
 * FilledArrowPainter, and ArrowPainterFactory creates instances through them.
 */
package com.cylera.swing.link.arrow;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.GeneralPath;

/** An extended filled arrow painter.
 * 
 */
public class ExtendedArrowPainter extends FilledArrowPainter implements FourPointArrowPainter {
	ExtendedArrowPainter() {}
	
	ExtendedArrowPainter(Color foreground) {
		super(foreground);
	}
	
	ExtendedArrowPainter(Color foreground, Color background) {
		super(foreground, background);
	}

	public void paintArrow(Graphics g, Point middle, Point v1, Point middle2, Point v2) {
		int[] xPoints = new int[4];
		xPoints[0] = middle.x;
		xPoints[1] = v1.x;
		xPoints[2] = middle2.x;
		xPoints[3] = v2.x;


		int[] yPoints = new int[4];
		yPoints[0] = middle.y;
		yPoints[1] = v1.y;
		yPoints[2] = middle2.y;
		yPoints[3] = v2.y;
		
		GeneralPath path = new GeneralPath();
		path.moveTo(middle.x, middle.y);
		path.lineTo(v1.x, v1.y);
		path.lineTo(middle2.x, middle2.y);
		path.lineTo(v2.x, v2.y);
		path.lineTo(middle.x, middle.y);

		Graphics2D g2 = (Graphics2D)g;
		
		// The stroke stays set on the Graphics context after this call returns.
		g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
								BasicStroke.JOIN_MITER));
								
		// Unlike FilledArrowPainter, no null check is made before draw.
		if (getBackground() != null) {
			g2.setColor(getBackground());
			g2.fill(path);
		}
								
		g2.setColor(getForeground());
		g2.draw(path);
	}
}
