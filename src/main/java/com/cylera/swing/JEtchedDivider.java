/*
 * Draws a pair of one-pixel lines across the middle of the component, horizontally or vertically,
 * in the colors of an EtchedBorder. This class uses the border object only for its colors and etch
 * type and does not install it as the component's border.
 */
package com.cylera.swing;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.border.EtchedBorder;

public class JEtchedDivider extends JComponent {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	
	protected int orientation = HORIZONTAL;
	protected EtchedBorder etchedBorder;

	public JEtchedDivider() {
		this(new EtchedBorder());
	}
	
	public JEtchedDivider(EtchedBorder etchedBorder) {
		super();
		this.etchedBorder = etchedBorder;
		setPreferredSize(new Dimension(2, 2));
	}

	public JEtchedDivider(int orientation) {
		this();
		this.orientation = orientation;
	}

	public JEtchedDivider(int orientation, EtchedBorder etchedBorder) {
		this(etchedBorder);
		this.orientation = orientation;
	}


	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		int w = getWidth();
		int h = getHeight();
		int wh = w/2;
		int hh = h/2;

		// A lowered etch draws the shadow line first and the highlight line one pixel after it,
		// and a raised etch swaps the two. For a height of 10, hh is 5, so a horizontal divider
		// draws rows 5 and 6.
		g.setColor((etchedBorder.getEtchType() == EtchedBorder.LOWERED) ? etchedBorder.getShadowColor (this) : etchedBorder.getHighlightColor(this));
		// An orientation other than HORIZONTAL or VERTICAL matches neither case, so no line is
		// drawn.
		switch(orientation) {
			case VERTICAL:   g.drawLine(wh,   0, wh,   h-1); break;
			case HORIZONTAL: g.drawLine(  0, hh,   w-1, hh); break;
		}
		g.setColor((etchedBorder.getEtchType() == EtchedBorder.LOWERED) ? etchedBorder.getHighlightColor(this) : etchedBorder.getShadowColor (this));
		switch(orientation) {
			case VERTICAL:   g.drawLine(wh+1,   0, wh+1,    h-1); break;
			case HORIZONTAL: g.drawLine(   0,  hh+1,   w-1,  hh+1); break;
		}
	}
}
