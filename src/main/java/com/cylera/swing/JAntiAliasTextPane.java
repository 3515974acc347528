package com.cylera.swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextPane;

/**
 * Text pane painted with antialiased text.
 */
public class JAntiAliasTextPane extends JTextPane {

    public JAntiAliasTextPane() {
        super();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // The previous hints are saved so they can be put back after painting, leaving other
        // painting on this Graphics unchanged.
        Object oldAntialias = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        Object oldTextAntialias = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // The border and children are painted outside paintComponent, so only the pane's own
        // content uses the hints.
        super.paintComponent(g);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialias);
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextAntialias);
    }
}
