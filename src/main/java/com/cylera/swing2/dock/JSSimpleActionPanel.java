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
 * Panel that include all buttons that are included in the southPanel of a <code>JSActionPanel</code>
 * 
 * @see JSActionPanel
 * @see JSActionButton
 * @see JSTitledPanel
 **/

public class JSSimpleActionPanel extends JSPanel {
    /**
     * Shared, mutable constraints object: every add reuses it, so gridy and insets left by one
     * call carry into the next. After the constructor gridy is 0 and each added action button
     * takes the next row.
     */
    protected GridBagConstraints constraints = new GridBagConstraints(0, 0, 1, 1, 1d, 0d, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    protected JSTransparentPanel centerPanel = new JSTransparentPanel(new GridBagLayout());
    protected JLabel fillLabel = new JLabel();
    protected ArrayList actionButtonList = new ArrayList();
    protected int visibleButtonIndex = -1;
    protected int visibleButtonCount = 0;
    protected int preferredWidth = 140;
    protected MoveUpAction moveUpAction;
    protected JSTitleButton moveUpButton;
    protected MoveDownAction moveDownAction;
    protected JSTitleButton moveDownButton;
    protected boolean expanded = false;

    /**
     * Constructor
     **/
    public JSSimpleActionPanel() {
        super(new BorderLayout());

        moveUpAction = new MoveUpAction();
        moveUpButton = new JSTitleButton(moveUpAction);
        moveDownAction = new MoveDownAction();
        moveDownButton = new JSTitleButton(moveDownAction);

        // The fill label sits at row 101, below every button row, and takes all extra vertical
        // space (weighty 1) so buttons stay packed at the top.
        constraints.gridy = 101;
        constraints.weighty = 1d;
        centerPanel.add(fillLabel, constraints);

        constraints.weighty = 0d;
        constraints.gridy = 0;
        // The move-up button takes row 0, above the first action button, which lands on row 1.
        centerPanel.add(moveUpButton, constraints);

        // The move-down button takes row 100, so at most 99 action buttons (rows 1 to 99) fit
        // between the two move buttons.
        constraints.gridy = 100;
        constraints.insets = new Insets(3, 0, 0, 0);
        centerPanel.add(moveDownButton, constraints);

        // Reset for the first action button: row 0 so the first increment in addActionButton gives
        // row 1, with 3-pixel side insets and no top gap.
        constraints.insets = new Insets(0, 3, 0, 3);
        constraints.gridy = 0;

        add(centerPanel, BorderLayout.CENTER);

        moveUpButton.setVisible(false);
        moveDownButton.setVisible(false);

        // Every resize re-checks how many action buttons fit, hiding or showing them to match the
        // new height.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                checkVisibility();
            }
        });
    }

    /**
     * @return if it is expanded returns the maximum between the width specified using
     *         <code>setPreferredWidth</code> and the default preferred size; if it is not expanded
     *         returns the default preferred size
     * 
     * @see #setPreferredWidth
     **/
    @Override
    public Dimension getPreferredSize() {
        if (isExpanded()) {
            Dimension dim = super.getPreferredSize();
            dim.width = Math.max(dim.width, preferredWidth);
            return dim;
        } else {
            return super.getPreferredSize();
        }
    }

    /**
     * After an add, the window resets to start at 0 and every button is made visible;
     * checkVisibility on the next resize hides the ones that do not fit.
     */
    protected synchronized void actionButtonAdded() {
        visibleButtonIndex = 0;
        visibleButtonCount = actionButtonList.size();

        for (int i = 0; i < visibleButtonCount; i++) {
            JSActionButton actionButton = (JSActionButton) actionButtonList.get(i);
            actionButton.setVisible(true);
        }
    }

    /**
     * Keeps the visible window [visibleButtonIndex, visibleButtonIndex + visibleButtonCount) sized
     * to the height. When room grows, buttons are shown after the window; when that runs past the
     * list end, the window grows upward instead. When room shrinks, buttons are hidden from the
     * bottom of the window.
     */
    protected synchronized void checkVisibility() {
        if (isActVisible()) {
            while (visibleButtonCount < getActionButtonCount() && willVisibleAfterAdd()) {
                int indexToShow = visibleButtonIndex + visibleButtonCount;

                // The window already reaches the last button, so one more button above the window
                // is shown by moving the start back.
                if (indexToShow >= actionButtonList.size()) {
                    visibleButtonIndex--;
                    indexToShow = visibleButtonIndex;
                }

                getActionButton(indexToShow).setVisible(true);
                visibleButtonCount++;
            }
        } else {
            // The scroll buttons are shown first, so the fit is measured with them.
            moveUpButton.setVisible(true);
            moveDownButton.setVisible(true);
            while (!isActVisible() && visibleButtonCount > 0) {
                getActionButton(visibleButtonIndex + visibleButtonCount - 1).setVisible(false);
                visibleButtonCount--;
            }
        }

        updateMoveButtons();
    }

    /**
     * Move buttons show only while some action buttons are hidden. Up is enabled only if buttons
     * are hidden above the window, down only if buttons are hidden below it.
     */
    private void updateMoveButtons() {
        boolean visibleButtons = (visibleButtonCount < getActionButtonCount());

        moveUpButton.setVisible(visibleButtons);
        moveDownButton.setVisible(visibleButtons);
        moveUpAction.setEnabled((visibleButtonIndex > 0) && moveUpButton.isVisible() && (visibleButtonCount > 0));
        moveDownAction.setEnabled(
                (visibleButtonIndex + visibleButtonCount < actionButtonList.size()) && moveDownButton.isVisible()
                        && (visibleButtonCount > 0));
    }

    /**
     * Scrolls the window up by one: hides its last button and shows the one just above it, so the
     * visible count stays the same.
     */
    public synchronized void moveUpAction() {
        if (moveUpAction.isEnabled()) {
            getActionButton(visibleButtonIndex + visibleButtonCount - 1).setVisible(false);
            getActionButton(visibleButtonIndex - 1).setVisible(true);
            visibleButtonIndex--;
            updateMoveButtons();
        }
    }

    /**
     * Scrolls the window down by one: hides its first button and shows the one just after it, so
     * the visible count stays the same.
     */
    public synchronized void moveDownAction() {
        if (moveDownAction.isEnabled()) {
            getActionButton(visibleButtonIndex).setVisible(false);
            getActionButton(visibleButtonIndex + visibleButtonCount).setVisible(true);
            visibleButtonIndex++;
            updateMoveButtons();
        }
    }

    /**
     * @param index
     *            the index of the buttons on the <code>JSPanel</code>
     * @return the action <code>JSButton</code> at the index specified
     * 
     * @see com.cylera.swing2.JSButton
     * @see JSActionButton
     **/
    public JSActionButton getActionButton(int index) {
        return (JSActionButton) actionButtonList.get(index);
    }

    /**
     * @return the number of <code>JSActionButton</code> included
     **/
    public int getActionButtonCount() {
        return actionButtonList.size();
    }

    /**
     * True while the center panel is at least as tall as its preferred height, that is, while
     * every currently visible component fits.
     */
    private boolean isActVisible() {
        return (centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight());
    }

    /**
     * Checks whether one more button of the first button's height plus its 3-pixel top inset would
     * fit. If that button would be the last hidden one, the move buttons disappear, so their
     * heights and the 3-pixel inset of the move-down button are given back. Precondition: the list
     * is not empty.
     */
    private boolean willVisibleAfterAdd() {
        if (visibleButtonCount + 1 == getActionButtonCount()) {
            return (centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight()
                    + ((JSActionButton) actionButtonList.get(0)).getPreferredSize().getHeight() + 3d
                    - moveUpButton.getPreferredSize().getHeight() - 3d
                    - moveDownButton.getPreferredSize().getHeight());
        } else {
            return (centerPanel.getHeight() >= centerPanel.getPreferredSize().getHeight()
                    + ((JSActionButton) actionButtonList.get(0)).getPreferredSize().getHeight() + 3d);
        }
    }

    /**
     * Add the action with mnemonics enabled
     * 
     * @param action
     *            the action to add
     * 
     * @see #addAction(Action, boolean)
     * @see #addActionButton
     **/
    public synchronized void addAction(Action action) {
        addActionButton(new JSActionButton(action, isExpanded(), true));
    }

    /**
     * @param action
     *            the action used to construct the <code>JSActionButton</code> to add
     * @param showMnemonic
     *            whether you want the <code>JSActionButton</code> used has mnemonics enabled
     * 
     * @see #addAction(Action)
     * @see #addActionButton
     **/
    public synchronized void addAction(Action action, boolean showMnemonic) {
        addActionButton(new JSActionButton(action, isExpanded(), showMnemonic));
    }

    /**
     * @param actionButton
     *            add the <code>actionButton</code> to the panel
     * 
     * @see #addAction(Action)
     * @see #addAction(Action, boolean)
     **/
    public synchronized void addActionButton(JSActionButton actionButton) {
        // The first button goes to row 1 with no top inset. From the second button on, a 3-pixel
        // top gap separates rows.
        constraints.gridy++;

        if (constraints.gridy == 2) {
            constraints.insets = new Insets(3, 3, 0, 3);
        }

        centerPanel.add(actionButton, constraints);
        actionButtonList.add(actionButton);
        // Raises the stored preferred width to at least the current natural width, now that a new
        // button may be wider.
        setPreferredWidth(preferredWidth);
        actionButtonAdded();
    }

    /**
     * Sets the preferred width, used to calculate the preferred size only when it is expanded
     * 
     * @param preferredWidth
     *            a preferred width in pixels
     * 
     * @see #getPreferredSize
     **/
    public void setPreferredWidth(int preferredWidth) {
        // The stored value never drops below the current natural width. For example, 100 against a
        // natural width of 140 keeps 140.
        this.preferredWidth = Math.max(preferredWidth, super.getPreferredSize().width);
    }

    /**
     * @return true whether the panel is expanded, false in other case
     * 
     * @see #setExpaned
     **/
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * @param newValue
     *            whether the panel is expanded
     * 
     * @see #isExpanded
     **/
    public synchronized void setExpaned(boolean newValue) {
        // Only a real change pushes the new state to every action button.
        if (isExpanded() != newValue) {
            expanded = newValue;
            updateActionButtonsState();
        }
    }

    protected void updateActionButtonsState() {
        for (int i = 0; i < getActionButtonCount(); i++) {
            getActionButton(i).setExpanded(isExpanded());
        }
    }

    /**
     * @see javax.swing.JComponent#updateUI
     **/
    @Override
    public void updateUI() {
        super.updateUI();
    }

    protected class MoveUpAction extends AbstractAction {
        public MoveUpAction() {
            // The empty name leaves the button showing only the arrow icon.
            super("", new ImageIcon(SoluSwing2Res.class.getResource("upArrow12.png")));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            moveUpAction();
        }
    }

    protected class MoveDownAction extends AbstractAction {
        public MoveDownAction() {
            super("", new ImageIcon(SoluSwing2Res.class.getResource("downArrow12.png")));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            moveDownAction();
        }
    }
}
