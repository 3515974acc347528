package com.cylera.swing2.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * Border of a window-like panel: a dark outline (the stroke, painted unless switched off) and a
 * light inner line.
 */
public class WindowBorder extends AbstractBorder {

  protected boolean paintStroke;

  public WindowBorder() {
    this(true);
  }

  public WindowBorder(boolean paintStroke) {
    this.paintStroke = paintStroke;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    Color oldColor = g.getColor();
    if (paintStroke) {
      g.setColor(UIManager.getColor("controlShadow"));
      g.drawRect(x, y, width - 1, height - 1);
    }
    g.setColor(UIManager.getColor("controlHighlight"));
    g.drawRect(x + 1, y + 1, width - 3, height - 3);
    g.setColor(oldColor);
  }

  public Insets getBorderInsets(Component c) {
    return new Insets(2, 2, 2, 2);
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    insets.left = insets.top = insets.right = insets.bottom = 2;
    return insets;
  }
}
