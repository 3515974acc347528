/*
 * A JSActionButton that opens a JPopupMenu of extra actions just to its right when pressed, and
 * paints a right-pointing arrow at its right edge. Pressing the button reaches actionPerformed
 * through its own listener; setOpen(true) takes the same path, and setOpen(false) hides the menu.
 * isOpen reads the menu's visibility directly, so a menu closed by clicking elsewhere also reports
 * closed.
 */
package com.cylera.swing2.dock;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import resources.soluSwing2.SoluSwing2Res;

/**
 * Action button that can expand.
 */
public class JSExtendedActionButton extends JSActionButton implements ActionListener {
    /**
     * Loaded as a resource next to the SoluSwing2Res class.
     */
    protected ImageIcon expandIcon = new ImageIcon(SoluSwing2Res.class.getResource("rightArrow12.png"));

    /**
     * Filled by addAction and addSeparator; JPopupMenu.add(Action) turns each action into a menu
     * item.
     */
    private JPopupMenu extendedActionPane = new JPopupMenu();
    private JSActionPanel actionPanel;

    /**
     * Stays -1 until setIndex; this class only stores it.
     */
    private int index = -1;

    public JSExtendedActionButton(Action a) {
        super(a);
        addActionListener(this);
    }

    public JSExtendedActionButton(Action a, boolean showMnemonic) {
        super(a, showMnemonic);
        addActionListener(this);
    }

    public JSExtendedActionButton(Action a, boolean expanded, boolean showMnemonic) {
        super(a, expanded, showMnemonic);
        addActionListener(this);
    }

    public JSExtendedActionButton(JSActionPanel actionPanel, Action a) {
        super(a);
        addActionListener(this);

        this.actionPanel = actionPanel;
    }

    public JSExtendedActionButton(JSActionPanel actionPanel, Action a, boolean showMnemonic) {
        super(a, showMnemonic);
        addActionListener(this);

        this.actionPanel = actionPanel;
    }

    public JSExtendedActionButton(JSActionPanel actionPanel, Action a, boolean expanded, boolean showMnemonic) {
        super(a, expanded, showMnemonic);
        addActionListener(this);

        this.actionPanel = actionPanel;
    }

    public JSExtendedActionPane getExtendedActionPane() {
        return null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void addSeparator() {
        extendedActionPane.addSeparator();
    }

    public synchronized void addAction(Action a, boolean showMnemonic) {
        extendedActionPane.add(a);
    }

    public boolean isOpen() {
        return extendedActionPane.isVisible();
    }

    public void setOpen(boolean open) {
        // Shows the popup when open is true, hides it otherwise.
        if (open) {
            // A null event is fine because actionPerformed never reads it.
            actionPerformed(null);
        } else {
            extendedActionPane.setVisible(false);
        }
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Drawn flush with the right edge, 3 px down; a 100 px button with a 12 px icon draws at x
        // = 88.
        g.drawImage(expandIcon.getImage(), getWidth()-expandIcon.getIconWidth(), 3, this);
    }

    public void actionPerformed(ActionEvent e) {
        // Coordinates are relative to the button: x = width + 3 puts the menu just past its right
        // edge, 4 px above its top.
        extendedActionPane.show(this, getWidth() + 3, -4);
    }
}
