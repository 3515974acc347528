package com.cylera.swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Label painted with antialiased text.
 */
public class JAntiAliasLabel extends JLabel {

    public JAntiAliasLabel() {
        super();
    }

    public JAntiAliasLabel(String text) {
        super(text);
    }

    public JAntiAliasLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public JAntiAliasLabel(Icon icon) {
        super(icon);
    }

    public JAntiAliasLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }

    protected void paintComponent(Graphics g) {
        // The cast relies on Swing painting components with a Graphics2D.
        Graphics2D g2 = (Graphics2D) g;
        // the hints are put back, so later painting on the same Graphics is not changed
        Object oldAntialias = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        Object oldTextAntialias = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Only the label's own painting sees the hints; the border and children are painted
        // outside paintComponent.
        super.paintComponent(g);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialias);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextAntialias);
    }
}
