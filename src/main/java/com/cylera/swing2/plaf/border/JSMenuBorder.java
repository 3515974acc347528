package com.cylera.swing2.plaf.border;

import com.cylera.swing2.plaf.JSLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JMenuItem;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * Border of the menus: a 2 pixel margin; a menu of the menu bar that is open or rolled over gets a
 * dark frame.
 */
public class JSMenuBorder extends AbstractBorder implements UIResource {

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Components that are not menu items keep only the empty 2-pixel margin.
        if (!(c instanceof JMenuItem)) {
            return;
        }
        ButtonModel model = ((AbstractButton) c).getModel();
        // Selected (open) or rolled-over items get the frame.
        if (model.isSelected() || model.isRollover()) {
            Color oldColor = g.getColor();
            g.setColor(JSLookAndFeel.getControlDarkShadow());
            // The -1 keeps the frame inside width x height, within the 2-pixel margin.
            g.drawRect(x, y, width - 1, height - 1);
            g.setColor(oldColor);
        }
    }

    public Insets getBorderInsets(Component c) {
        // The insets never change, so the layout does not shift when the frame appears.
        return new Insets(2, 2, 2, 2);
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        insets.left = insets.top = insets.right = insets.bottom = 2;
        return insets;
    }
}
