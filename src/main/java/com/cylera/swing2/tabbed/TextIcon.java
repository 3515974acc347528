package com.cylera.swing2.tabbed;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * Icon showing a text turned by 90 degrees, for the tabs on the left or right side of a tabbed pane:
 * read top to bottom when clockwise (right side), else bottom to top.
 */
public class TextIcon implements Icon {
    private final String text;
    private final boolean clockwise;
    private final Font font;
    private final int textWidth;
    private final int ascent;
    private final int descent;

    public TextIcon(String text, boolean clockwise) {
        // Null text becomes empty text, giving an icon of zero height.
        this.text = text == null ? "" : text;
        this.clockwise = clockwise;
        Font f = UIManager.getFont("TabbedPane.font");
        this.font = f != null ? f : new Font("Dialog", Font.PLAIN, 12);
        // Measured once, so the size stays fixed even if the font in UIManager changes later.
        FontMetrics fm = new java.awt.Canvas().getFontMetrics(font);
        this.textWidth = fm.stringWidth(this.text);
        this.ascent = fm.getAscent();
        this.descent = fm.getDescent();
    }

    public String getText() {
        return text;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setFont(font);
        g2.setColor(c.getForeground());
        if (clockwise) {
            // After a +90 degree turn the ascent lies to the right of the baseline. Moving the
            // baseline right by descent keeps the glyphs inside the icon's width.
            g2.translate(x + descent, y);
            g2.rotate(Math.PI / 2);
        } else {
            // After a -90 degree turn the text runs upward from the bottom, with the ascent to the
            // left of the baseline.
            g2.translate(x + ascent, y + textWidth);
            g2.rotate(-Math.PI / 2);
        }
        g2.drawString(text, 0, 0);
        g2.dispose();
    }

    public int getIconWidth() {
        // The turned line is as wide as ascent + descent and as tall as the text.
        return ascent + descent;
    }

    public int getIconHeight() {
        return textWidth;
    }
}
