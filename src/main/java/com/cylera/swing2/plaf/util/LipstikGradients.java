package com.cylera.swing2.plaf.util;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * Gradient painting of the Lipstik style: from a lighter tint of the base color to the base color.
 */
public class LipstikGradients {

    private LipstikGradients() {
    }

    /**
     * Fills the rectangle with a gradient from {@code highlight} (or, when null, a lighter tint of
     * {@code color}) to {@code color}, top to bottom when vertical, else left to right.
     */
    public static void drawGradient(Graphics g, Color color, Color highlight, int x, int y, int width, int height,
            boolean isVertical) {
        // Nothing is painted for an empty or negative area.
        if (width <= 0 || height <= 0) {
            return;
        }
        // color must not be null: it is the gradient's end and the source of the default start.
        Color start = highlight != null ? highlight : brighter(color);
        Graphics2D g2 = (Graphics2D) g;
        Paint oldPaint = g2.getPaint();
        if (isVertical) {
            g2.setPaint(new GradientPaint(x, y, start, x, y + height, color));
        } else {
            g2.setPaint(new GradientPaint(x, y, start, x + width, y, color));
        }
        g2.fillRect(x, y, width, height);
        // The caller's Graphics is used directly, so its paint is restored.
        g2.setPaint(oldPaint);
    }

    /**
     * Half way between the color and white.
     */
    private static Color brighter(Color color) {
        // (0 + 255) / 2 = 127 and (200 + 255) / 2 = 227. Alpha is dropped, so the result is
        // opaque.
        return new Color((color.getRed() + 255) / 2, (color.getGreen() + 255) / 2, (color.getBlue() + 255) / 2);
    }
}
