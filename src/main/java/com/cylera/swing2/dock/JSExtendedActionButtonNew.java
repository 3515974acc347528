/*
 * A JSActionButton that expands in place instead of in a popup. addAction creates hidden
 * JSActionSubButton objects. Each press toggles setOpen, which inserts them into the owning
 * JSActionPanel right after this button's index, or removes them again, then calls
 * checkVisibility. The arrow painted at the right edge points down when closed and up when open.
 * The two panel constructors also create a collapse button inside actionInsidePanel; pressing it
 * asks the JSActionPanel to remove that inside panel.
 */
package com.cylera.swing2.dock;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ImageIcon;

import resources.soluSwing2.SoluSwing2Res;

/**
 * Action button that can expand.
 */
public class JSExtendedActionButtonNew extends JSActionButton implements ActionListener {
    protected ImageIcon expandIcon = new ImageIcon(SoluSwing2Res.class.getResource("downArrow12.png"));
    protected ImageIcon collapseIcon = new ImageIcon(SoluSwing2Res.class.getResource("upArrow12.png"));

    private JSCollapseExtendedActionButton collapseExtendedActionButton;
    /**
     * Holds the collapse button, and is also the panel handed to removeActionPanel.
     */
    private JSActionInsidePanel actionInsidePanel = new JSActionInsidePanel();
    /**
     * Stored by its constructor only.
     */
    private JSActionPanelOld2 actionPanelOld2;
    private JSActionPanel actionPanel;

    /**
     * Raw list of JSActionSubButton in the order added; setOpen casts on read.
     */
    protected ArrayList actionButtonList = new ArrayList();

    private boolean isOpen = false;
    /**
     * Position of this button in the panel; the sub-button positions are derived from it, so set
     * it before opening.
     */
    private int index = -1;

    public JSExtendedActionButtonNew(Action a) {
        super(a);
        addActionListener(this);
    }

    public JSExtendedActionButtonNew(Action a, boolean showMnemonic) {
        super(a, showMnemonic);
        addActionListener(this);
    }

    public JSExtendedActionButtonNew(JSActionPanelOld2 actionPanel, Action a, boolean expanded, boolean showMnemonic) {
        super(a, expanded, showMnemonic);
        this.actionPanelOld2 = actionPanel;
        collapseExtendedActionButton = new JSCollapseExtendedActionButton(a);
        actionInsidePanel.addActionButton(collapseExtendedActionButton);
        addActionListener(this);
    }

    public JSExtendedActionButtonNew(JSActionPanel actionPanel, Action a, boolean expanded, boolean showMnemonic) {
        super(a, expanded, showMnemonic);
        this.actionPanel = actionPanel;
        collapseExtendedActionButton = new JSCollapseExtendedActionButton(a);
        actionInsidePanel.addActionButton(collapseExtendedActionButton);
        addActionListener(this);
    }

    public JSActionInsidePanel getActionInsidePanel() {
        return actionInsidePanel;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public synchronized void addAction(Action a, boolean showMnemonic) {
        // Each sub-button copies the expanded state at the time it is added and stays out of the
        // panel until setOpen(true).
        JSActionSubButton actionSubButton = new JSActionSubButton(a, isExpanded(), showMnemonic);
        actionSubButton.setVisible(false);
        actionButtonList.add(actionSubButton);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        // The flag is set before the null check, so painting reflects the state even without a
        // panel.
        isOpen = open;

        if (actionPanel == null) {
            return;
        }

        if (open) {
            if (actionPanel.getActualExpandedButton() != null) {
            }
        } else {
            // Closing also clears the panel's record of the expanded button.
            actionPanel.setActualExpandedButton(null);
        }

        // setOpen needs the action panel; with the Action-only constructors or the old-panel
        // constructor actionPanel is null, and only the open state changes.
        for (int i = 0; i < actionButtonList.size(); i++) {
            JSActionSubButton actionSubButton = (JSActionSubButton) actionButtonList.get(i);
            actionSubButton.setOpen(open);
            actionSubButton.setVisible(open);

            if (open) {
                // Example with index 4 and three sub-buttons: the second argument is 5, 6, 7 and
                // the third is 0, 1, 2; with index 25 they are 26, 27, 28 and 2, 3, 4.
                actionPanel.addActionButton(actionSubButton, index + i + 1, (index / 10) + i);

            } else {
                actionPanel.removeActionButton(actionSubButton);
            }
        }

        actionPanel.checkVisibility();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // The down arrow shows while closed and the up arrow while open.
        if (!isOpen()) {
            g.drawImage(expandIcon.getImage(), getWidth() - expandIcon.getIconWidth(), 3, this);
        } else {
            g.drawImage(collapseIcon.getImage(), getWidth() - collapseIcon.getIconWidth(), 3, this);
        }
    }

    public void actionPerformed(ActionEvent e) {
        setOpen(!isOpen);
    }

    /**
     * The collapse entry shown inside actionInsidePanel, with a left arrow at its right edge.
     */
    private class JSCollapseExtendedActionButton extends JSActionButton implements ActionListener {
        protected ImageIcon collapseIcon = new ImageIcon(SoluSwing2Res.class.getResource("leftArrow12.png"));

        public JSCollapseExtendedActionButton(Action a) {
            super(a);
            addActionListener(this);
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            g.drawImage(collapseIcon.getImage(), getWidth() - collapseIcon.getIconWidth(), 3, this);
        }

        public void actionPerformed(ActionEvent e) {
            // Uses the outer actionPanel, which only the JSActionPanel constructor sets;
            // afterwards it calls the inherited mouseExited, as JSPopupActionButton does after a
            // press.
            JSExtendedActionButtonNew.this.actionPanel.removeActionPanel(JSExtendedActionButtonNew.this.actionInsidePanel);
            mouseExited();
        }
    }
}
