package com.cylera.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * Border of a window-like panel seen from outside: a dark outline with a shadow on the right and
 * bottom side.
 */
public class WindowBorderOutside extends AbstractBorder {

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(UIManager.getColor("controlShadow"));
        // The outline ends at the third pixel from the right and bottom edges; the last two lines
        // hold the shadow, which gives insets of 1 on the left and top and 3 on the right and
        // bottom.
        g.drawRect(x, y, width - 3, height - 3);
        g.setColor(UIManager.getColor("controlDkShadow"));
        g.drawLine(x + 2, y + height - 2, x + width - 2, y + height - 2);
        g.drawLine(x + width - 2, y + 2, x + width - 2, y + height - 2);
        g.setColor(UIManager.getColor("control"));
        g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
        g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
        g.setColor(oldColor);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(1, 1, 3, 3);
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        // Fills the given object rather than creating a new one.
        insets.left = insets.top = 1;
        insets.right = insets.bottom = 3;
        return insets;
    }
}
