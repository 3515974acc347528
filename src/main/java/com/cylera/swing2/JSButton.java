/*
 * A JButton that adds a rollover flag which subclasses set and anyone can read; painting is left
 * unchanged.
 */
package com.cylera.swing2;

import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class JSButton extends JButton {

    /**
     * Separate from the button model's own rollover state, and changed only through setRollover.
     */
    private boolean rollover;

    public JSButton() {
    }

    public JSButton(Icon icon) {
        super(icon);
    }

    public JSButton(String text) {
        super(text);
    }

    public JSButton(Action a) {
        super(a);
    }

    public JSButton(String text, Icon icon) {
        super(text, icon);
    }

    public boolean isRollover() {
        return rollover;
    }

    protected void setRollover(boolean rollover) {
        this.rollover = rollover;
    }

    public void paint(Graphics g) {
        super.paint(g);
    }

}
