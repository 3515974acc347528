/*
 * A popup menu holding one GridBagLayout panel in which action buttons stack in a single
 * full-width column. addAction wraps each Action in a JSPopupActionButton that hides this popup
 * when pressed. After every addition the recorded preferred width grows to at least the panel's
 * current preferred width.
 */
package com.cylera.swing2.dock;

import com.cylera.swing2.JSPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;

/**
 * Popup with action buttons.
 */
public class JSExtendedActionPane extends JPopupMenu {

    /**
     * Shared by every add: weightx 1 with BOTH fill stretches each button across the column.
     */
    protected GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1, 0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0);

    protected JSPanel centerPanel = new JSPanel(new GridBagLayout());

    protected ArrayList actionButtonList = new ArrayList();

    protected int preferredWidth = 140;

    public JSExtendedActionPane() {
        add(centerPanel);

        centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 0));

        // A 3 px top, left and right gap per button, with the border adding 3 px below the last
        // one.
        constraints.insets = new Insets(3, 3, 0, 3);
    }

    public synchronized void addAction(Action a) {
        addActionButton(new JSPopupActionButton(this, a, true, true));
    }

    public synchronized void addAction(Action a, boolean showMnemonic) {
        addActionButton(new JSPopupActionButton(this, a, true, showMnemonic));
    }

    public synchronized void addActionButton(JSActionButton actionButton) {
        // Incremented before adding, so the first button lands in row 1.
        constraints.gridy++;
        centerPanel.add(actionButton, constraints);
        actionButtonList.add(actionButton);

        setPreferredWidth(preferredWidth);
    }

    public void setPreferredWidth(int preferredWidth) {
        // Example: the default of 140 with a panel 180 px wide becomes 180.
        this.preferredWidth = Math.max(preferredWidth, centerPanel.getPreferredSize().width);
    }

}
