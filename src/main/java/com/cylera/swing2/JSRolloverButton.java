/*
 * A flat button that paints its border and content area only while the mouse is over it. A
 * MouseHandler forwards enter and exit events to mouseEntered and mouseExited, which switch both
 * kinds of painting together with the inherited rollover flag. updateUI restores the flat look
 * after every look-and-feel change, and disabling the button forces the exit state.
 */
package com.cylera.swing2;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class JSRolloverButton extends JSButton {
    /**
     * Set by the field initializer, which runs after the superclass constructor and before
     * initJSTitleButton in each constructor body.
     */
    protected MouseHandler mouseHandler = new MouseHandler();

    public JSRolloverButton() {
        initJSTitleButton();
    }

    public JSRolloverButton(Icon icon) {
        super(icon);
        initJSTitleButton();
    }

    public JSRolloverButton(String text) {
        super(text);
        initJSTitleButton();
    }

    public JSRolloverButton(Action a) {
        super(a);
        initJSTitleButton();
    }

    public JSRolloverButton(String text, Icon icon) {
        super(text, icon);
        initJSTitleButton();
    }

    protected void initJSTitleButton() {
        // Each constructor calls this exactly once, so the handler is registered only once.
        addMouseListener(mouseHandler);
    }

    public void updateUI() {
        super.updateUI();
        setBorderPainted(false);
        setContentAreaFilled(false);
        // The Metal focus colour becomes the background that shows while the content area is
        // filled on hover.
        setBackground(MetalLookAndFeel.getFocusColor());
        setMargin(new Insets(0, 0, 0, 0));
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // A button disabled while the mouse is over it would otherwise stay highlighted.
        if (!b) {
            mouseExited();
        }
    }

    public void mouseEntered() {
        // A disabled button ignores mouse entry and stays flat.
        if (isEnabled()) {
            setBorderPainted(true);
            setContentAreaFilled(true);
            setRollover(true);
        }
    }

    public void mouseExited() {
        setBorderPainted(false);
        setContentAreaFilled(false);
        setRollover(false);
    }

    protected class MouseHandler extends MouseAdapter {
        public void mouseEntered(MouseEvent e) {
            JSRolloverButton.this.mouseEntered();
        }

        public void mouseExited(MouseEvent e) {
            JSRolloverButton.this.mouseExited();
        }
    }

}
