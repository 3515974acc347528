package com.cylera.swing2.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

/**
 * Borders of the SoluSwing2 look and feel.
 */
public class JSBorders {

    private static Border popupMenuBorder;

    private JSBorders() {
    }

    /**
     * Border of the popup menus: a dark line with a 4 pixel translucent shadow on the right and
     * bottom side (the popup menu leaves that strip unpainted).
     */
    public static Border getPopupMenuBorder() {
        // Created on first use and then shared by every popup menu.
        if (popupMenuBorder == null) {
            popupMenuBorder = new PopupMenuBorder();
        }
        return popupMenuBorder;
    }

    private static class PopupMenuBorder extends AbstractBorder implements UIResource {
        private static final int SHADOW = 4;

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Color oldColor = g.getColor();
            g.setColor(JSLookAndFeel.getControlDarkShadow());
            // The frame stops SHADOW pixels before the right and bottom edges. The -1 is needed
            // because drawRect covers width + 1 pixels.
            g.drawRect(x, y, width - SHADOW - 1, height - SHADOW - 1);
            for (int i = 0; i < SHADOW; i++) {
                // Alpha fades 60, 46, 32, 18 from the frame outward.
                g.setColor(new Color(0, 0, 0, 60 - i * 14));
                g.drawLine(x + width - SHADOW + i, y + SHADOW, x + width - SHADOW + i, y + height - SHADOW + i);
                // Ends one pixel before the vertical line of the same step, so their crossing
                // pixel is not blended twice.
                g.drawLine(x + SHADOW, y + height - SHADOW + i, x + width - SHADOW + i - 1, y + height - SHADOW + i);
            }
            g.setColor(oldColor);
        }

        public Insets getBorderInsets(Component c) {
            // 1 pixel for the frame on every side, plus SHADOW on the right and bottom for the
            // shadow strip.
            return new Insets(1, 1, SHADOW + 1, SHADOW + 1);
        }

        public Insets getBorderInsets(Component c, Insets insets) {
            insets.top = insets.left = 1;
            insets.bottom = insets.right = SHADOW + 1;
            return insets;
        }
    }
}
