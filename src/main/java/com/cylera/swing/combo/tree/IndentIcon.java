package com.cylera.swing.combo.tree;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon that shifts another (possibly absent) icon right by a fixed width per tree depth.
 */
public class IndentIcon implements Icon {
  public static final int INDENT = 10;

  protected Icon icon = null;
  protected int depth = 0;

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public void setDepth(int depth) {
    this.depth = depth;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (icon != null) {
      icon.paintIcon(c, g, x + depth * INDENT, y);
    }
  }

  public int getIconWidth() {
    return depth * INDENT + (icon == null ? 0 : icon.getIconWidth());
  }

  public int getIconHeight() {
    return icon == null ? 0 : icon.getIconHeight();
  }
}
