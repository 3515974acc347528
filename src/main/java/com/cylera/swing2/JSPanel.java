/*
 * A JPanel subclass whose extra constructors take an opaque flag and apply it with setOpaque once
 * the superclass has set the panel up.
 */
package com.cylera.swing2;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class JSPanel extends JPanel {
    public JSPanel(LayoutManager layout) {
        super(layout);
    }

    public JSPanel(LayoutManager layout, boolean opaque) {
        super(layout);
        setOpaque(opaque);
    }

    public JSPanel() {
    }

    public JSPanel(boolean opaque) {
        setOpaque(opaque);
    }
}
