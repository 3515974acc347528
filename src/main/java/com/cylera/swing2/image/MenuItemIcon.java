/*
 * Paints a menu item's icon as one of two ColoredIcon variants built from the same source icon at
 * a 0.40 factor: one with the brightened menu-selected background, one with the menu-selected
 * foreground. Armed items get the foreground variant.
 */
package com.cylera.swing2.image;

import com.cylera.swing2.plaf.JSLookAndFeel;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class MenuItemIcon implements Icon {

  /**
   * Holds the background variant, not the constructor's icon; it is painted when the item is not
   * armed and gives the width and height.
   */
  protected Icon icon;
  protected Icon coloredIcon;

  public MenuItemIcon(Icon icon) {
    this.icon = new ColoredIcon(icon, JSLookAndFeel.getMenuSelectedBackground().brighter(), 0.40f);
    coloredIcon = new ColoredIcon(icon, JSLookAndFeel.getMenuSelectedForeground(), 0.40f);
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // Components that are not menu items get nothing painted.
    if (c instanceof JMenuItem) {
      paintIcon((JMenuItem) c, g, x, y);
    }
  }

  public void paintIcon(JMenuItem c, Graphics g, int x, int y) {
    if (c.isArmed()) {
      coloredIcon.paintIcon(c, g, x, y);
    }
    else {
      icon.paintIcon(c, g, x, y);
    }
  }

  public void paintIcon(JCheckBoxMenuItem c, Graphics g, int x, int y) {
    if (c.isArmed()) {
      coloredIcon.paintIcon(c, g, x, y);
    }
    else {
      icon.paintIcon(c, g, x, y);
    }
  }

  public void paintIcon(JRadioButtonMenuItem c, Graphics g, int x, int y) {
    if (c.isArmed()) {
      coloredIcon.paintIcon(c, g, x, y);
    }
    else {
      icon.paintIcon(c, g, x, y);
    }
  }

  public int getIconWidth() {
    return icon.getIconWidth();
  }

  public int getIconHeight() {
    return icon.getIconHeight();
  }

}
