package com.cylera.swing2.plaf.util;

import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.plaf.JSTableHeaderUI;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Painting helpers of the menus: the shadow and highlight colors and the bar of a menu item.
 */
public class NimRODUtils {

    private NimRODUtils() {
    }

    /**
     * Translucent shadow color (the same as the table header's).
     */
    public static Color getSombra() {
        return JSTableHeaderUI.getSombra();
    }

    /**
     * Translucent highlight color (the same as the table header's).
     */
    public static Color getBrillo() {
        return JSTableHeaderUI.getBrillo();
    }

    /**
     * Paints the background of a menu item: the menu's special background, and for an armed or
     * selected item a bar in the given color with a highlight-to-shadow gradient over it.
     */
    public static void pintaBarraMenu(Graphics g, JMenuItem menuItem, Color bgColor) {
        Color oldColor = g.getColor();
        int width = menuItem.getWidth();
        int height = menuItem.getHeight();
        // A plain item counts as selected only while armed; a JMenu also counts while it is open.
        boolean selected = menuItem.isArmed() || (menuItem instanceof JMenu && menuItem.isSelected());
        if (!selected) {
            // Menus lying directly on the menu bar get no stripe.
            if (!(menuItem.getParent() instanceof javax.swing.JMenuBar)) {
                JSIconFactory.paintMenuSpecialBackground(menuItem, g, 0, 0);
            }
        } else {
            Graphics2D g2 = (Graphics2D) g;
            // A null bgColor falls back to the look and feel's selected background.
            g.setColor(bgColor != null ? bgColor : JSLookAndFeel.getMenuItemSelectedBackground());
            g.fillRect(0, 0, width, height);
            Paint oldPaint = g2.getPaint();
            // The gradient runs over the solid bar, highlight at the top and shadow at the bottom.
            g2.setPaint(new GradientPaint(0, 0, getBrillo(), 0, height, getSombra()));
            g2.fillRect(0, 0, width, height);
            g2.setPaint(oldPaint);
        }
        // Only the color is restored here; the paint was restored above.
        g.setColor(oldColor);
    }
}
