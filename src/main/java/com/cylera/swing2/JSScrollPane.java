/*
 * A JScrollPane subclass that forwards each constructor unchanged; when no policies are given,
 * scroll bars appear only as needed.
 */
package com.cylera.swing2;

import java.awt.Component;

import javax.swing.JScrollPane;

public class JSScrollPane extends JScrollPane {
    public JSScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
    }

    public JSScrollPane(Component view) {
        super(view);
    }

    public JSScrollPane(int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);
    }

    public JSScrollPane() {
    }
}
