/*
 * Etched border that paints on just one side of a component: a placement code picks the edge, and
 * the etch type decides which of the two colours is drawn first. paintBorder draws two adjacent
 * one-pixel lines on that edge. Both getBorderInsets methods reserve exactly two pixels on the
 * same edge, so layout matches the painting.
 */
package com.cylera.swing2.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EtchedBorder;

public class SEtchedBorder extends EtchedBorder {

  /**
   * Placement codes. Any other value paints nothing, and the one-argument getBorderInsets returns
   * null for it.
   */
  public static final int NORTH = 1;
  public static final int SOUTH = 5;
  public static final int WEST = 7;
  public static final int EAST = 3;

  /**
   * Defaults to NORTH, but every constructor overwrites it.
   */
  protected int borderPlacement = NORTH;

  public SEtchedBorder(int borderPlacement) {
    this.borderPlacement = borderPlacement;
  }

  public SEtchedBorder(int borderPlacement, int etchType) {
    super(etchType);
    this.borderPlacement = borderPlacement;
  }

  public SEtchedBorder(int borderPlacement, Color highlight, Color shadow) {
    super(highlight, shadow);
    this.borderPlacement = borderPlacement;
  }

  public SEtchedBorder(int borderPlacement, int etchType, Color highlight, Color shadow) {
    super(etchType, highlight, shadow);
    this.borderPlacement = borderPlacement;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    g.translate(x, y);

    // A LOWERED etch draws the shadow colour on the first line and the highlight on the second;
    // RAISED swaps them.
    g.setColor(etchType == EtchedBorder.LOWERED ? getShadowColor(c) : getHighlightColor(c));
    switch (borderPlacement) {
      case NORTH:
        g.drawLine(0, 0, width - 1, 0);
        break;
      case EAST:
        // East and south put the first line one pixel in from the edge so the second line lands on
        // the last column or row. For example, width 100 gives lines at x=98 and x=99.
        g.drawLine(width - 2, 0, width - 2, height - 1);
        break;
      case SOUTH:
        g.drawLine(0, height - 2, width - 1, height - 2);
        break;
      case WEST:
        g.drawLine(0, 0, 0, height - 1);
        break;
    }

    g.setColor(etchType == EtchedBorder.LOWERED ? getHighlightColor(c) : getShadowColor(c));
    switch (borderPlacement) {
      case NORTH:
        g.drawLine(0, 1, width - 1, 1);
        break;
      case EAST:
        g.drawLine(width - 1, 0, width - 1, height - 1);
        break;
      case SOUTH:
        g.drawLine(0, height - 1, width - 1, height - 1);
        break;
      case WEST:
        g.drawLine(1, 0, 1, height - 1);
        break;
    }
    // Undoes the translation so the Graphics goes back to the caller with its original origin.
    g.translate(-x, -y);
  }


  public Insets getBorderInsets(Component c) {
    switch (borderPlacement) {
      case NORTH:
        return new Insets(2, 0, 0, 0);
      case EAST:
        return new Insets(0, 0, 0, 2);
      case SOUTH:
        return new Insets(0, 0, 2, 0);
      case WEST:
        return new Insets(0, 2, 0, 0);
    }
    return null;
  }


  public Insets getBorderInsets(Component c, Insets insets) {
    // Clears all four sides first because the caller may pass a reused Insets that still holds old
    // values.
    insets.left = insets.top = insets.right = insets.bottom = 0;

    switch (borderPlacement) {
      case NORTH:
        insets.top = 2;
        break;
      case EAST:
        insets.right = 2;
        break;
      case SOUTH:
        insets.bottom = 2;
        break;
      case WEST:
        insets.left = 2;
        break;
    }
    return insets;
  }


  public Color getShadowColor(Component c) {
    // Without an explicit shadow colour, falls back to the component background darkened twice, so
    // c must not be null in that case.
    return shadow != null ? shadow : c.getBackground().darker().darker();
  }


  public void setShadowColor(Color shadow) {
    this.shadow = shadow;
  }


  public void setHighlightColor(Color highlight) {
    this.highlight = highlight;
  }
}
