/*
 * Paints a filled triangle pointing left, right, up or down, centred in a box of width by height
 * pixels. The triangle's height is size and its base is twice size. The constructors chain down to
 * the six-argument one, which defaults to a 16 by 16 box, size 4, black fill and no outline.
 * paintIcon builds the polygon in icon-local coordinates and moves the Graphics origin to the
 * requested position only while filling and outlining. The subclasses reuse this painting and read
 * the protected fields directly.
 */
package com.cylera.swing2.icon;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.JSTestFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Polygon;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;

public class JSArrowIcon implements Icon {
	/**
	 * Direction codes. paintIcon matches LEFT, RIGHT and UP, and draws every other value, DOWN
	 * included, as a downward arrow.
	 */
	public static final int LEFT = 7;
	public static final int RIGHT = 3;
	public static final int UP = 1;
	public static final int DOWN = 5;

	protected int direction = RIGHT;
	protected int width;
	protected int height;
	/**
	 * Half the triangle's base and the distance from base to tip. It does not change the reported
	 * icon size.
	 */
	protected int size;
	protected Color color;
	protected Color borderColor;

	public JSArrowIcon(int direction) {
		this(direction, 16, 16);
	}

	public JSArrowIcon(int direction, int width, int height) {
		this(direction, width, height, 4);
	}

	public JSArrowIcon(int direction, int width, int height, int size) {
		this(direction, width, height, size, Color.black);
	}

	public JSArrowIcon(int direction, int width, int height, int size, Color color) {
		this(direction, width, height, size, color, null);
	}

	public JSArrowIcon(int direction, int width, int height, int size, Color color, Color borderColor) {
		this.direction = direction;
		this.width = width;
		this.height = height;
		this.size = size;
		this.color = color;
		this.borderColor = borderColor;
	}

	/**
	 * Direction.
	 * 
	 * @return the direction
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * Direction.
	 * 
	 * @param direction
	 *            the direction to set
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Width.
	 * 
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Width.
	 * 
	 * @param width
	 *            the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Height.
	 * 
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Height.
	 * 
	 * @param height
	 *            the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Size.
	 * 
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Size.
	 * 
	 * @param size
	 *            the size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * Color.
	 * 
	 * @return the color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Color.
	 * 
	 * @param color
	 *            the color to set
	 */
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Border Color.
	 * 
	 * @return the borderColor
	 */
	public Color getBorderColor() {
		return borderColor;
	}

	/**
	 * Border Color.
	 * 
	 * @param borderColor
	 *            the borderColor to set
	 */
	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Polygon polygon = new Polygon();
		int xs;
		int ys;
		// For RIGHT in a 100 by 100 box with size 40, xs = 30 and ys = 10, which gives points
		// (30,10), (70,50) and (30,90): a triangle 40 wide and 80 tall, centred on (50,50).
		switch (direction) {
		case UP:
			xs = width / 2 - size;
			ys = height / 2 + size / 2;
			polygon.addPoint(xs, ys);
			polygon.addPoint(xs + size, ys - size);
			polygon.addPoint(xs + size * 2, ys);
			break;
		case RIGHT:
			xs = width / 2 - size / 2;
			ys = height / 2 - size;
			polygon.addPoint(xs, ys);
			polygon.addPoint(xs + size, ys + size);
			polygon.addPoint(xs, ys + size * 2);
			break;
		case LEFT:
			xs = width / 2 + size / 2;
			ys = height / 2 - size;
			polygon.addPoint(xs, ys);
			polygon.addPoint(xs - size, ys + size);
			polygon.addPoint(xs, ys + size * 2);
			break;
		default:
			// This is the fallback case. With the same numbers it gives (10,30), (50,70) and
			// (90,30), with the tip at the bottom.
			xs = width / 2 - size;
			ys = height / 2 - size / 2;
			polygon.addPoint(xs, ys);
			polygon.addPoint(xs + size, ys + size);
			polygon.addPoint(xs + size * 2, ys);
			break;
		}

		// The translation is undone at the end so the caller's Graphics keeps its origin.
		// JSDoubleArrowIcon paints twice on one Graphics and relies on this.
		g.translate(x, y);
		g.setColor(getColor());
		g.fillPolygon(polygon);
		// The outline is drawn after the fill so it stays on top. With a null borderColor only the
		// fill is painted.
		if (getBorderColor() != null) {
			g.setColor(getBorderColor());
			g.drawPolygon(polygon);
		}
		g.translate(-x, -y);
	}

	/**
	 * The reported size comes only from width and height, so a size over half the width or height
	 * draws past these bounds.
	 */
	@Override
	public int getIconWidth() {
		return width;
	}

	@Override
	public int getIconHeight() {
		return height;
	}

	/**
	 * Shows each arrow variant in all four directions in a 3 by 4 grid, each wrapped in a
	 * JSBorderIcon.
	 */
	public static void main(String args[]) {
		JSTestFrame fr = new JSTestFrame();
		JSPanel pl = new JSPanel(new GridLayout(3, 4, 10, 10));
		pl.add(new JLabel(new JSBorderIcon(new JSArrowIcon(RIGHT, 100, 100, 40))));
		pl.add(new JLabel(new JSBorderIcon(new JSArrowIcon(LEFT, 100, 100, 40))));
		pl.add(new JLabel(new JSBorderIcon(new JSArrowIcon(UP, 100, 100, 40))));
		pl.add(new JLabel(new JSBorderIcon(new JSArrowIcon(DOWN, 100, 100, 40))));
		pl.add(new JLabel(new JSBorderIcon(new JSDoubleArrowIcon(RIGHT, 100, 100, 40))));
		pl.add(new JLabel(new JSBorderIcon(new JSDoubleArrowIcon(LEFT, 100, 100, 40))));
		pl.add(new JLabel(new JSBorderIcon(new JSDoubleArrowIcon(UP, 100, 100, 40))));
		pl.add(new JLabel(new JSBorderIcon(new JSDoubleArrowIcon(DOWN, 100, 100, 40))));
		pl.add(new JLabel(new JSBorderIcon(new JSFLArrowIcon(RIGHT, 100, 100, 40))));
		pl.add(new JLabel(new JSBorderIcon(new JSFLArrowIcon(LEFT, 100, 100, 40))));
		pl.add(new JLabel(new JSBorderIcon(new JSFLArrowIcon(UP, 100, 100, 40))));
		pl.add(new JLabel(new JSBorderIcon(new JSFLArrowIcon(DOWN, 100, 100, 40))));
		pl.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		fr.getContentPane().add(pl);
		fr.pack();
		fr.showTestFrame();
	}
}
