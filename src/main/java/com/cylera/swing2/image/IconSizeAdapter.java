package com.cylera.swing2.image;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon of a fixed size showing another icon centred in it (e.g. to give icons of different sizes
 * the same size in a tool bar).
 */
public class IconSizeAdapter implements Icon {
  protected int width;
  protected int height;
  protected Icon icon;

  public IconSizeAdapter(int width, int height, Icon icon) {
    this.width = width;
    this.height = height;
    this.icon = icon;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (icon != null) {
      // Centring offsets: a 16x16 icon in a 24x24 adapter is painted at (x+4, y+4). A larger icon
      // gets a negative offset and spills over the edges.
      icon.paintIcon(c, g, x + (width - icon.getIconWidth()) / 2, y + (height - icon.getIconHeight()) / 2);
    }
  }

  public int getIconWidth() {
    return width;
  }

  public int getIconHeight() {
    return height;
  }
}
