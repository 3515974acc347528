package com.cylera.swing2.image;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * Icon painted with a color laid over its visible pixels at the given opacity (0 to 1).
 */
public class ColoredIcon implements Icon {
  protected Icon icon;
  protected Color color;
  protected float alpha;
  private BufferedImage image;

  public ColoredIcon(Icon icon, Color color, float alpha) {
    this.icon = icon;
    this.color = color;
    this.alpha = alpha;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (image == null) {
      image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
          BufferedImage.TYPE_INT_ARGB);
      Graphics2D g2 = image.createGraphics();
      icon.paintIcon(c, g2, 0, 0);
      // the color goes only where the icon has pixels
      g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, alpha));
      g2.setColor(color);
      g2.fillRect(0, 0, image.getWidth(), image.getHeight());
      g2.dispose();
    }
    g.drawImage(image, x, y, null);
  }

  public int getIconWidth() {
    return icon.getIconWidth();
  }

  public int getIconHeight() {
    return icon.getIconHeight();
  }
}
