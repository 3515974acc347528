package com.cylera.swing2.validate;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Transparent overlay (put on the layered pane of a window) that marks components with an error
 * (red frame) or a warning (orange frame). It takes no mouse events.
 */
public class Validator extends JComponent {
    private final List<JComponent> errors = new ArrayList<JComponent>();
    private final List<JComponent> warnings = new ArrayList<JComponent>();

    public Validator() {
        setOpaque(false);
    }

    public void addError(JComponent component) {
        // A component already in the list, by equals, is not added twice.
        if (!errors.contains(component)) {
            errors.add(component);
        }
        // Repaints even when the list did not change.
        repaint();
    }

    public void removeError(JComponent component) {
        errors.remove(component);
        repaint();
    }

    public void addWarning(JComponent component) {
        if (!warnings.contains(component)) {
            warnings.add(component);
        }
        repaint();
    }

    public void removeWarning(JComponent component) {
        warnings.remove(component);
        repaint();
    }

    /**
     * Always false, so mouse events fall through to the components under the overlay.
     */
    public boolean contains(int x, int y) {
        return false;
    }

    protected void paintComponent(Graphics g) {
        // Works on a copy, so the stroke and hint do not stay on the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(2f));
        paintMarks(g2, warnings, new Color(255, 150, 0));
        // Errors are painted after warnings, so a component in both lists shows the red frame on
        // top.
        paintMarks(g2, errors, Color.red);
        g2.dispose();
    }

    private void paintMarks(Graphics2D g2, List<JComponent> components, Color color) {
        g2.setColor(color);
        for (JComponent component : components) {
            // Hidden components are skipped but stay in their list.
            if (!component.isShowing()) {
                continue;
            }
            // Bounds are given in the parent's coordinates and are converted to the overlay's.
            Rectangle r = SwingUtilities.convertRectangle(component.getParent(), component.getBounds(), this);
            // The frame lies 2 pixels outside the component: a 100-pixel wide component at x is
            // framed from x - 2 to x + 101.
            g2.drawRoundRect(r.x - 2, r.y - 2, r.width + 3, r.height + 3, 5, 5);
        }
    }
}
