/*
 * Stacks action buttons vertically in a GridBag column between an up and a down scroll button,
 * showing only a contiguous window of them that fits the panel's height. visibleButtonIndex and
 * visibleButtonCount describe that window, and adding a button shows every button. Each resize
 * runs checkVisibility, which grows or shrinks the window and then calls updateMoveButtons, which
 * shows the scroll buttons only while some buttons are hidden. The scroll actions slide the window
 * by one without changing its size. The expanded flag is passed to every button and widens the
 * preferred size to preferredWidth.
 */
package com.cylera.swing2.dock;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.ext.JSTransparentPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import resources.soluSwing2.SoluSwing2Res;

/**
 * Panel z przyciskami akcji, przewijanymi przyciskami w górę i w dół, gdy nie mieszczą się w panelu.
 *
 */
public class JSActionInsidePanel extends JSPanel {
    protected GridBagConstraints constraints = new GridBagConstraints(0,0,1,1,1,0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0,0,0,0),0,0);
    protected JSTransparentPanel centerPanel = new JSTransparentPanel(new GridBagLayout());
    protected JLabel fillLabel = new JLabel();
    protected ArrayList actionButtonList = new ArrayList();
    /**
     * First index and length of the shown window of actionButtonList; -1 and 0 until the first
     * button is added.
     */
    protected int visibleButtonIndex = -1;
    protected int visibleButtonCount = 0;
    protected int preferredWidth = 140;

    protected MoveUpAction moveUpAction;
    protected JSTitleButton moveUpButton;
    protected MoveDownAction moveDownAction;
    protected JSTitleButton moveDownButton;

    protected boolean expanded = true;

    public JSActionInsidePanel() {
    	super(new BorderLayout());
        moveUpAction = new MoveUpAction();
        moveUpButton= new JSTitleButton(moveUpAction);
        moveDownAction = new MoveDownAction();
        moveDownButton = new JSTitleButton(moveDownAction);

        // Row layout: the up button is at 0, action buttons at 1, 2 and onward, and the down
        // button at 100. A filler label at 101 has a weighty of 1, so it takes all spare height
        // and the buttons stay packed at the top.
        constraints.gridy = 101;
        constraints.weighty = 1;
        centerPanel.add(fillLabel, constraints);
        constraints.weighty = 0;

        constraints.gridy = 0;
        centerPanel.add(moveUpButton, constraints);

        constraints.gridy = 100;
        constraints.insets = new Insets(3,0,0,0);
        centerPanel.add(moveDownButton, constraints);

        // These insets give each action button a 3-pixel top gap, the 3 added per button in
        // willVisibleAfterAdd; gridy is reset so the first added button lands in row 1.
        constraints.insets = new Insets(3,3,0,3);
        constraints.gridy = 0;

        add(centerPanel, BorderLayout.CENTER);

        moveUpButton.setVisible(false);
        moveDownButton.setVisible(false);
        addComponentListener(new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
        checkVisibility();
        }
        });
    }

    public Dimension getPreferredSize() {
        // Expanded panels are at least preferredWidth wide; collapsed ones use their natural
        // width, which is narrower when buttons hide their text.
        if (isExpanded()) {
            Dimension dim = super.getPreferredSize();
            dim.width = Math.max(dim.width, preferredWidth);
            return dim;
        }
        return super.getPreferredSize();
    }
    /**
     * Resets the window to cover every button; the next resize shrinks it back to what fits.
     */
    protected synchronized void actionButtonAdded() {
        visibleButtonIndex = 0;
        visibleButtonCount = actionButtonList.size();
        for (int i = 0; i < visibleButtonCount; ++i) {
            JSActionButton actionButton = (JSActionButton)actionButtonList.get(i);
            actionButton.setVisible(true);
        }
    }

    protected synchronized void checkVisibility() {
        if (isActVisible()) {
            // Example: with 5 buttons, index 2 and count 3, the window already ends at the last
            // entry, so indexToShow 5 is out of range. The window then grows upward instead,
            // showing button 1 and leaving index 1 and count 4.
            while (visibleButtonCount < getActionButtonCount() && willVisibleAfterAdd()) {
                int indexToShow =visibleButtonIndex + visibleButtonCount;
                if (indexToShow >= actionButtonList.size()) {
                    --visibleButtonIndex;
                    indexToShow = visibleButtonIndex;
                }
                getActionButton(indexToShow).setVisible(true);
                ++visibleButtonCount;
            }
        }
        else {
            // Hides buttons from the bottom of the window until the panel's preferred height fits
            // its actual height, counting the scroll buttons that will be shown.
            moveUpButton.setVisible(true);
            moveDownButton.setVisible(true);
            // Removes the window's last button one at a time, re-measuring after each, and stops
            // at zero shown buttons even if the panel still does not fit.
            while (!isActVisible() && visibleButtonCount > 0) {
                getActionButton(visibleButtonIndex + visibleButtonCount - 1).setVisible(false);
                --visibleButtonCount;
            }
        }
        updateMoveButtons();
    }
    private void  updateMoveButtons() {
        // Up is enabled when hidden buttons lie before the window, and down when the window ends
        // before the list does; for example, index 1 and count 3 of 5 buttons enables both.
        boolean visibleButtons = visibleButtonCount < getActionButtonCount();
        moveUpButton.setVisible(visibleButtons);
        moveDownButton.setVisible(visibleButtons);

        moveUpAction.setEnabled((visibleButtonIndex > 0) && moveUpButton.isVisible() && (visibleButtonCount > 0));
        moveDownAction.setEnabled(((visibleButtonIndex + visibleButtonCount) < actionButtonList.size()) && moveDownButton.isVisible()
                                  && visibleButtonCount > 0);
    }
    public synchronized void moveUpAction() {
        if (moveUpAction.isEnabled()) {
            // Hides the window's last button and shows the one just before it, so the window keeps
            // its size and moves up by one.
            getActionButton(visibleButtonIndex + visibleButtonCount - 1).setVisible(false);
            getActionButton(visibleButtonIndex - 1).setVisible(true);
            --visibleButtonIndex;
            updateMoveButtons();
        }

    }
    public synchronized void moveDownAction() {
        if (moveDownAction.isEnabled()) {
            getActionButton(visibleButtonIndex).setVisible(false);
            getActionButton(visibleButtonIndex + visibleButtonCount).setVisible(true);
            ++visibleButtonIndex;
            updateMoveButtons();
        }
    }
    public JSActionButton getActionButton(int index) {
        return (JSActionButton)actionButtonList.get(index);
    }
    public int getActionButtonCount() {
        return actionButtonList.size();
    }
    private boolean isActVisible() {
        // GridBagLayout skips invisible children, so hiding buttons lowers the preferred height
        // compared here.
        return centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight();
    }
    private boolean willVisibleAfterAdd() {
        // when the last hidden button is shown, the move buttons disappear and free their space
        if (visibleButtonCount + 1 == getActionButtonCount()) {
            // The first button's height stands for any button, so this needs a non-empty list,
            // which the caller's count check guarantees.
            return centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight()
                   + ((JSActionButton)actionButtonList.get(0)).getPreferredSize().height
                   + 3 - moveUpButton.getPreferredSize().height - 3 - moveDownButton.getPreferredSize().height;
        }
        else {
            return centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight()
                   + ((JSActionButton)actionButtonList.get(0)).getPreferredSize().height
                   + 3;
        }
    }
    public synchronized void addAction(Action action) {
        addActionButton(new JSActionButton(action, isExpanded(), true));
    }
    public synchronized void addAction(Action action, boolean useMnemonic) {
        addActionButton(new JSActionButton(action, isExpanded(), useMnemonic));
    }
    public synchronized JSExtendedActionButton addExtendedAction(Action action) {
        JSExtendedActionButton extendedActionButton = new JSExtendedActionButton(action, isExpanded(), true);
        addActionButton(extendedActionButton);
        return extendedActionButton;
    }
    public synchronized JSExtendedActionButton addExtendedAction(Action action, boolean useMnemonic) {
        JSExtendedActionButton extendedActionButton = new JSExtendedActionButton(action, isExpanded(), useMnemonic);
        addActionButton(extendedActionButton);
        return extendedActionButton;
    }
    public synchronized void addActionButton(JSActionButton actionButton) {
        ++constraints.gridy;
        centerPanel.add(actionButton, constraints);
        actionButtonList.add(actionButton);

        // Re-applying the stored width lifts it to the natural width including the new button, so
        // preferredWidth never falls below the widest content seen.
        setPreferredWidth(preferredWidth);
        actionButtonAdded();
    }

    public void setPreferredWidth(int preferredWidth) {
        this.preferredWidth = Math.max(preferredWidth, super.getPreferredSize().width);
    }

    public boolean isExpanded() {
        return expanded;
    }
    public synchronized void setExpaned(boolean newValue) {
       // Only a real change is propagated to the buttons.
       if (isExpanded() != newValue) {
         expanded = newValue;
         updateActionButtonsState();
       }
    }
    protected void updateActionButtonsState() {
        for (int i = 0; i < getActionButtonCount(); ++i) {
           getActionButton(i).setExpanded(isExpanded());
        }
    }
    protected class MoveUpAction extends AbstractAction {
        public MoveUpAction() {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("upArrow12.png")));
        }
        /**
         * Calls the panel's synchronized scroll method, which does nothing while this action is
         * disabled.
         */
        public void actionPerformed(ActionEvent e) {
            moveUpAction();
        }
    }
    protected class MoveDownAction extends AbstractAction {
        public MoveDownAction() {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("downArrow12.png")));
        }
        public void actionPerformed(ActionEvent e) {
            moveDownAction();
        }
    }
}
