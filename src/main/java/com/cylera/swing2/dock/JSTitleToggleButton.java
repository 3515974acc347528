package com.cylera.swing2.dock;

import com.cylera.swing2.JSToggleButton;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Custom <code>JToggleButton</code> used by <code>JSTitledClosablePanel</code>.
 * 
 * @see JSTitledCloseablePanel
 * @see JSActionButton
 **/
public class JSTitleToggleButton extends JSToggleButton {
    protected MouseHandler mouseHandler = new MouseHandler();

    /**
     * Constructor
     **/
    public JSTitleToggleButton() {
        super();
        initJSTitleToggleButton();
    }

    /**
     * Constructor
     * 
     * @param a
     *            the action used to construct the button
     **/
    public JSTitleToggleButton(Action a) {
        super(a);
        initJSTitleToggleButton();
    }

    /**
     * Constructor
     * 
     * @param icon
     *            the icon
     **/
    public JSTitleToggleButton(Icon icon) {
        super(icon);
        initJSTitleToggleButton();
    }

    /**
     * Constructor
     * 
     * @param icon
     *            the icon
     * @param selected
     *            <code>true</code> to create a selected button, false otherwise
     **/
    public JSTitleToggleButton(Icon icon, boolean selected) {
        super(icon, selected);
        initJSTitleToggleButton();
    }

    /**
     * Constructor
     * 
     * @param text
     *            the button text
     **/
    public JSTitleToggleButton(String text) {
        super(text);
        initJSTitleToggleButton();
    }

    /**
     * Constructor
     * 
     * @param text
     *            the button text
     * @param icon
     *            the icon
     **/
    public JSTitleToggleButton(String text, Icon icon) {
        super(text, icon);
        initJSTitleToggleButton();
    }

    /**
     * Constructor
     * 
     * @param text
     *            the button text
     * @param icon
     *            the icon
     * @param selected
     *            <code>true</code> to create a selected button, false otherwise
     **/
    public JSTitleToggleButton(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
        initJSTitleToggleButton();
    }

    /**
     * Constructor
     * 
     * @param text
     *            the button text
     * @param selected
     *            <code>true</code> to create a selected button, false otherwise
     **/
    public JSTitleToggleButton(String text, boolean selected) {
        super(text, selected);
        initJSTitleToggleButton();
    }

    /**
     * Every constructor registers the hover handler, so the rollover look works whichever
     * constructor is used.
     */
    protected void initJSTitleToggleButton() {
        addMouseListener(mouseHandler);
    }

    /**
     * @see javax.swing.JComponent#updateUI
     **/
    @Override
    public void updateUI() {
        // After any look-and-feel change the flat title look is set again, the same as
        // JSTitleButton.
        super.updateUI();

        setBorderPainted(false);
        setContentAreaFilled(isSelected());
        setBackground(MetalLookAndFeel.getFocusColor());
        setBorder(BorderFactory.createLineBorder(getBackground().darker()));
        setMargin(new Insets(0, 0, 0, 0));
    }

    /**
     * A disabled button never shows the hover look.
     */
    public void mouseEntered() {
        if (isEnabled()) {
            setBorderPainted(true);
            setContentAreaFilled(true);
        } else {
            mouseExited();
        }
    }

    /**
     * A selected button keeps its filled content area when the mouse leaves, so the selected state
     * stays visible without hover.
     */
    public void mouseExited() {
        setBorderPainted(false);
        if (!isSelected()) {
            setContentAreaFilled(false);
        }
    }

    /**
     * @see javax.swing.JToggleButton#setSelected
     **/
    @Override
    public void setSelected(boolean b) {
        // The fill always follows the selected state, including changes made from code. A hover
        // fill on an unselected button is removed by this call.
        super.setSelected(b);
        setContentAreaFilled(isSelected());
    }

    protected class MouseHandler extends MouseAdapter {
        @Override
        public void mouseEntered(MouseEvent e) {
            JSTitleToggleButton.this.mouseEntered();
        }

        @Override
        public void mouseExited(MouseEvent e) {
            JSTitleToggleButton.this.mouseExited();
        }
    }
}
