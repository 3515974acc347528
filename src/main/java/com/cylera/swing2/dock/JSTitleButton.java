/*
 * Title-bar button drawn flat, with no border or fill, until the pointer rests on it. Every
 * constructor passes its arguments to JSButton and then calls initJSTitleButton to register one
 * mouse listener. updateUI reapplies the flat look each time the look and feel installs its
 * defaults, and the listener turns the border and fill on and off on hover.
 */
package com.cylera.swing2.dock;

import com.cylera.swing2.JSButton;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Custom <code>JButton</code> used by <code>JSTitledClosablePanel</code>.
 * 
 * @see JSTitledCloseablePanel
 * @see JSActionButton
 **/
public class JSTitleButton extends JSButton {
    /**
     * Field initializers run after the superclass constructor, so this is set before
     * initJSTitleButton registers it.
     */
    protected MouseHandler mouseHandler = new MouseHandler();

    /**
     * Constructor
     **/
    public JSTitleButton() {
        super();
        initJSTitleButton();
    }

    /**
     * Constructor
     * 
     * @param icon
     *            the icon
     **/
    public JSTitleButton(Icon icon) {
        super(icon);
        initJSTitleButton();
    }

    /**
     * Constructor
     * 
     * @param text
     *            the button text
     **/
    public JSTitleButton(String text) {
        super(text);
        initJSTitleButton();
    }

    /**
     * Constructor
     * 
     * @param a
     *            the action used to construct the button
     **/
    public JSTitleButton(Action a) {
        super(a);
        initJSTitleButton();
    }

    /**
     * Constructor
     * 
     * @param text
     *            the button text
     * @param icon
     *            the icon
     **/
    public JSTitleButton(String text, Icon icon) {
        super(text, icon);
        initJSTitleButton();
    }

    protected void initJSTitleButton() {
        addMouseListener(mouseHandler);
    }

    /**
     * @see javax.swing.JComponent#updateUI
     **/
    @Override
    public void updateUI() {
        super.updateUI();

        // Runs after super.updateUI because the look and feel can reset the border, fill and
        // margin to its own defaults.
        setBorderPainted(false);
        setContentAreaFilled(false);
        setBackground(MetalLookAndFeel.getFocusColor());
        // The border colour is derived from the background, so the background must be set first.
        setBorder(BorderFactory.createLineBorder(getBackground().darker()));
        setMargin(new Insets(0, 0, 0, 0));
    }

    /**
     * Highlights only an enabled button; a disabled one is reset to flat so it never stays
     * highlighted.
     */
    public void mouseEntered() {
        if (isEnabled()) {
            setBorderPainted(true);
            setContentAreaFilled(true);
        } else {
            mouseExited();
        }
    }

    public void mouseExited() {
        setBorderPainted(false);
        setContentAreaFilled(false);
    }

    /**
     * Forwards to public methods so other code, such as an action after a click, can reset the
     * hover look directly.
     */
    protected class MouseHandler extends MouseAdapter {
        @Override
        public void mouseEntered(MouseEvent e) {
            JSTitleButton.this.mouseEntered();
        }

        @Override
        public void mouseExited(MouseEvent e) {
            JSTitleButton.this.mouseExited();
        }
    }
}
