package com.cylera.swing2.plaf.util;

import com.cylera.swing2.plaf.JSLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.Serializable;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.plaf.UIResource;

/**
 * Icons of the SoluSwing2 look and feel (radio buttons and the check marks of menu items) and the
 * painting of the menus' special background stripe.
 */
public class JSIconFactory {

    /** Width of the stripe on the left side of a popup menu, under the check icons. */
    public static final int MENU_STRIPE_WIDTH = 22;

    /**
     * Each icon is created on first use and shared. The icons keep no per-component state;
     * selection and enablement are read from the component's model while painting.
     */
    private static Icon radioButtonIcon;
    private static Icon checkBoxMenuItemIcon;
    private static Icon radioButtonMenuItemIcon;
    private static Icon bandaMenuItemIcon;

    private JSIconFactory() {
    }

    public static Icon getRadioButtonIcon() {
        if (radioButtonIcon == null) {
            // Radio buttons use 13 pixels; menu items use the 10-pixel version.
            radioButtonIcon = new RadioButtonIcon(13);
        }
        return radioButtonIcon;
    }

    public static Icon getCheckBoxMenuItemIcon() {
        if (checkBoxMenuItemIcon == null) {
            checkBoxMenuItemIcon = new CheckBoxMenuItemIcon();
        }
        return checkBoxMenuItemIcon;
    }

    public static Icon getRadioButtonMenuItemIcon() {
        if (radioButtonMenuItemIcon == null) {
            radioButtonMenuItemIcon = new RadioButtonIcon(10);
        }
        return radioButtonMenuItemIcon;
    }

    /**
     * Empty check icon of menus and menu items, so their texts line up with the checked ones.
     */
    public static Icon getBandaMenuItemIcon() {
        if (bandaMenuItemIcon == null) {
            // 10x10, the size of the check and radio menu item icons, so unchecked texts start at
            // the same place.
            bandaMenuItemIcon = new EmptyIcon(10, 10);
        }
        return bandaMenuItemIcon;
    }

    /**
     * Paints the special (stripe) background on the left side of a component of a popup menu.
     */
    public static void paintMenuSpecialBackground(Component c, Graphics g, int x, int y) {
        Color oldColor = g.getColor();
        g.setColor(JSLookAndFeel.getMenuSpecialColor());
        // The stripe is always MENU_STRIPE_WIDTH wide and takes the component's full height.
        g.fillRect(x, y, MENU_STRIPE_WIDTH, c.getHeight());
        g.setColor(oldColor);
    }

    private static class EmptyIcon implements Icon, UIResource, Serializable {
        private final int width;
        private final int height;

        EmptyIcon(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
        }

        public int getIconWidth() {
            return width;
        }

        public int getIconHeight() {
            return height;
        }
    }

    private static class RadioButtonIcon implements Icon, UIResource, Serializable {
        private final int size;

        RadioButtonIcon(int size) {
            this.size = size;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // c must be an AbstractButton, or the cast throws ClassCastException.
            ButtonModel model = ((AbstractButton) c).getModel();
            // Paints on a copy, so the antialiasing hint does not stay on the caller's Graphics;
            // the copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Inside a popup menu only the dot is painted, with no circle behind it.
            if (!(c.getParent() instanceof javax.swing.JPopupMenu)) {
                g2.setColor(model.isEnabled() ? JSLookAndFeel.getControlHighlight() : JSLookAndFeel.getControl());
                // size - 1 because fillOval and drawOval cover width + 1 pixels.
                g2.fillOval(x, y, size - 1, size - 1);
                g2.setColor(model.isEnabled() ? JSLookAndFeel.getControlDarkShadow() : JSLookAndFeel.getControlShadow());
                g2.drawOval(x, y, size - 1, size - 1);
            }
            if (model.isSelected()) {
                // Centring the dot: size 13 gives a 6-pixel dot at offset 3; size 10 gives a
                // 5-pixel dot at offset 2.
                int dot = size / 2;
                g2.setColor(model.isEnabled() ? c.getForeground() : JSLookAndFeel.getControlShadow());
                g2.fillOval(x + (size - dot) / 2, y + (size - dot) / 2, dot, dot);
            }
            g2.dispose();
        }

        public int getIconWidth() {
            return size;
        }

        public int getIconHeight() {
            return size;
        }
    }

    private static class CheckBoxMenuItemIcon implements Icon, UIResource, Serializable {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // c must be an AbstractButton, as in the radio icon.
            ButtonModel model = ((AbstractButton) c).getModel();
            if (model.isSelected()) {
                Color oldColor = g.getColor();
                // Disabled items draw the mark in the shadow color.
                g.setColor(model.isEnabled() ? c.getForeground() : JSLookAndFeel.getControlShadow());
                // check mark of three short strokes
                g.drawLine(x + 1, y + 4, x + 3, y + 6);
                // Each stroke is drawn twice, one pixel lower, for a 2-pixel thick mark. All
                // points stay inside the 10x10 icon.
                g.drawLine(x + 1, y + 5, x + 3, y + 7);
                g.drawLine(x + 3, y + 6, x + 8, y + 1);
                g.drawLine(x + 3, y + 7, x + 8, y + 2);
                g.setColor(oldColor);
            }
        }

        public int getIconWidth() {
            // Same size as the empty menu icon, so texts line up.
            return 10;
        }

        public int getIconHeight() {
            return 10;
        }
    }
}
