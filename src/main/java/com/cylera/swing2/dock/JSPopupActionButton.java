/*
 * A JSActionButton for JSExtendedActionPane that is its own action listener: on each press it
 * calls the inherited mouseExited and then hides the pane it was built with.
 */
package com.cylera.swing2.dock;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * Action button for use in a popup; hides the popup when pressed.
 */
public class JSPopupActionButton extends JSActionButton implements ActionListener {
    /**
     * Set by every constructor and never null-checked before use in actionPerformed.
     */
    private JSExtendedActionPane extendedActionPane;

    public JSPopupActionButton(JSExtendedActionPane extendedActionPane, Action a) {
        super(a);
        this.extendedActionPane = extendedActionPane;
        addActionListener(this);
    }

    public JSPopupActionButton(JSExtendedActionPane extendedActionPane, Action a, boolean showMnemonic) {
        super(a, showMnemonic);
        this.extendedActionPane = extendedActionPane;
        addActionListener(this);
    }

    public JSPopupActionButton(JSExtendedActionPane extendedActionPane, Action a, boolean expanded, boolean showMnemonic) {
        super(a, expanded, showMnemonic);
        this.extendedActionPane = extendedActionPane;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        mouseExited();
        extendedActionPane.setVisible(false);
    }
}
