package com.cylera.swing2.plaf;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.cylera.swing2.plaf.util.JSIconFactory;
import com.cylera.swing2.plaf.util.NimRODUtils;

import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalPopupMenuSeparatorUI;

/**
 * Popup menu separator painted as a fading gradient line.
 */
public class JSPopupMenuSeparatorUI extends MetalPopupMenuSeparatorUI {

    // default UI used as a singleton for all popup menu separators
    private static ComponentUI separatorUI = null;

    public JSPopupMenuSeparatorUI() {
    }

    /**
     * Returns a singleton instance of this L&F class for each client.
     *
     * @return the UI object
     */
    public static ComponentUI createUI(JComponent c) {
        // A single lazily created instance is shared by all separators. The unsynchronized check
        // assumes calls from one thread.
        if (separatorUI == null) {
            separatorUI = new JSPopupMenuSeparatorUI();
        }
        return separatorUI;
    }

    public void paint(Graphics g, JComponent c) {

        // The special background is painted first so the line is drawn on top of it.
        JSIconFactory.paintMenuSpecialBackground(c,g,0,0);

        Graphics2D g2 = (Graphics2D) g;


        // The old paint is saved and restored at the end, so the gradient does not leak into later
        // painting on the same Graphics.
        Paint oldP = g2.getPaint();
        Dimension s = c.getSize();
        // Fades from the shadow color at x=0 to the menu item background at 90% of the width. For
        // example, at 200 px wide the fade ends at x=180 and the end color holds after that.
        GradientPaint gp = new GradientPaint(0.0f, 0.0f, NimRODUtils.getSombra(),
                                             (float) (s.width * .9), 0.0f,
                                             PlasticXPLookAndFeel.getMenuItemBackground());
        g2.setPaint(gp);

        // A 1 px line at y=1 starting at x=26, so its visible part begins partway into the
        // gradient. The width runs past the right edge and is clipped.
        g2.fillRect(26, 1, s.width, 1);

        g2.setPaint(oldP);
    }

    public Dimension getPreferredSize(JComponent c) {
        // Fixed at 4 px tall. Width 0 leaves the width to the popup's layout.
        return new Dimension(0, 4);
    }

}
