/*
 * Plain menu item delegate that leaves the item non-opaque while installed, paints its background
 * through NimRODUtils.pintaBarraMenu and draws the label 2 pixels further right; opacity is
 * restored on uninstall.
 */
package com.cylera.swing2.plaf;

import com.cylera.swing2.plaf.util.NimRODUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

/**
 * Menu item UI with a custom painted menu bar background.
 */
public class JSMenuItemUI extends BasicMenuItemUI {

    /**
     * Returns a new delegate for every item; the argument is not used.
     */
    public static ComponentUI createUI(JComponent x) {
        return new JSMenuItemUI();
    }

    protected void installDefaults() {
        super.installDefaults();
        // Non-opaque keeps Swing from filling the item's bounds itself, leaving the background to
        // paintBackground.
        this.menuItem.setOpaque(false);
    }

    protected void uninstallDefaults() {
        super.uninstallDefaults();
        this.menuItem.setOpaque(true);
    }
    
    protected void paintText(Graphics g,
                             JMenuItem menuItem,
                             Rectangle textRect,
                             String text) {
        // Copies the rectangle so the caller's layout is unchanged; text laid out at x = 20 is
        // drawn at x = 22.
        Rectangle textRectNew = new Rectangle(textRect);
        textRectNew.x += 2;
        super.paintText(g,menuItem, textRectNew, text);
    }

    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
        NimRODUtils.pintaBarraMenu(g,menuItem,bgColor);
    }




}
