/*
 * Shows a vertical column of action buttons that pages through them with up and down arrow buttons
 * when the panel is too short for all of them, and that can be hidden or collapsed to a narrower
 * form. Each added button takes the next grid row and starts visible; on every resize
 * checkVisibility hides trailing buttons or reveals more, then updateMoveButtons sets the arrows.
 * Hiding and collapsing fire property changes. After setSaveKey, a listener stores both flags in
 * Preferences through saveGUI.
 */
package com.cylera.swing2.dock;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.ext.JSTransparentPanel;
import com.cylera.swing2.plaf.JSLookAndFeel;
import com.cylera.swing2.save.SaveGUIManager;
import com.cylera.swing2.save.SaveableGUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import resources.soluSwing2.SoluSwing2Res;

public class JSActionPanelOld extends JSPanel implements SaveableGUI {

	/**
	 * Fired by setVisible with the old and new visibility; SavePropertyChangeHandler saves on it.
	 */
	public static final String PROPERTY_ACTION_PANEL_CLOSE = "com.cylera.swing2.actionPanel.close";

	public static final String PROPERTY_ACTION_PANEL_EXPAND = "com.cylera.swing2.actionPanel.expand";

	/**
	 * Preference keys, stored under the node named by saveKey; CLOSE holds the hidden flag, not
	 * the visible one.
	 */
	public static final String SAVEABLE_ACTION_PANEL_CLOSE = "actionpanel_closed";

	public static final String SAVEABLE_ACTION_PANEL_EXPAND = "actionpanel_expanded";

	protected String saveKey = null;

	protected boolean loadedGUI = false;

	protected SavePropertyChangeHandler savePropertyChangeHandler;

	/**
	 * Shared constraints reused for every child: row 0 is move-up, rows 100 and 101 are move-down
	 * and the filler, and added buttons take rows 1, 2, 3 and so on.
	 */
	protected GridBagConstraints constraints = new GridBagConstraints(0, 0, 1,
			1, 1.0, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);

	protected JSTransparentPanel centerPanel = new JSTransparentPanel(
			new GridBagLayout());

	protected JLabel fillLabel = new JLabel();

	protected ArrayList actionButtonList = new ArrayList();

	/**
	 * First visible button in the list, -1 until a button is added; visible buttons are always the
	 * contiguous run visibleButtonIndex .. visibleButtonIndex + visibleButtonCount - 1.
	 */
	protected int visibleButtonIndex = -1;

	protected int visibleButtonCount = 0;

	/**
	 * Minimum width while expanded; setPreferredWidth only raises it to the panel's natural width.
	 */
	protected int preferredWidth = 140;

	protected SouthButtonPanel southButtonPanel;

	protected MoveUpAction moveUpAction;

	protected JSTitleButton moveUpButton;

	protected MoveDownAction moveDownAction;

	protected JSTitleButton moveDownButton;

	protected HideAction hideAction;

	protected JSTitleButton hideButton;

	protected ExpandAction expandAction;

	protected JSTitleButton expandButton;

	protected CollapseAction collapseAction;

	protected JSTitleButton collapseButton;

	protected boolean expanded = true;

	public JSActionPanelOld() {
		super(new BorderLayout());
		moveUpAction = new MoveUpAction();
		moveUpButton = new JSTitleButton(moveUpAction);
		moveDownAction = new MoveDownAction();
		moveDownButton = new JSTitleButton(moveDownAction);
		hideAction = new HideAction();
		hideButton = new JSTitleButton(hideAction);
		expandAction = new ExpandAction();
		expandButton = new JSTitleButton(expandAction);
		collapseAction = new CollapseAction();
		collapseButton = new JSTitleButton(collapseAction);
		southButtonPanel = new SouthButtonPanel();
		southButtonPanel.getSouthButtonPanel().add(hideButton,
				BorderLayout.CENTER);
		southButtonPanel.getEastButtonPanel().add(collapseButton);
		southButtonPanel.getEastButtonPanel().add(expandButton);
		// The filler in the last row takes all spare height (weighty 1), so buttons and the
		// move-down arrow stay packed at the top.
		constraints.gridy = 101;
		constraints.weighty = 1.0;
		centerPanel.add(fillLabel, constraints);
		constraints.weighty = 0;
		constraints.gridy = 0;
		centerPanel.add(moveUpButton, constraints);
		constraints.gridy = 100;
		constraints.insets = new Insets(3, 0, 0, 0);
		centerPanel.add(moveDownButton, constraints);
		// Gap for action buttons; gridy goes back to 0 so the first addActionButton increments it
		// to row 1.
		constraints.insets = new Insets(3, 3, 0, 3);
		constraints.gridy = 0;
		add(centerPanel, BorderLayout.CENTER);
		add(southButtonPanel, BorderLayout.SOUTH);
		// The arrows stay hidden until checkVisibility finds the content taller than the panel.
		moveUpButton.setVisible(false);
		moveDownButton.setVisible(false);
		updateCollapseExpandButtonState();
		addComponentListener(new ComponentAdapter() {

			public void componentResized(ComponentEvent e) {
				checkVisibility();
			}

		});
	}

	/**
	 * Collapsed panels keep their natural width, so the collapsed buttons can be narrower than
	 * preferredWidth.
	 */
	public Dimension getPreferredSize() {
		if (isExpanded()) {
			Dimension dim = super.getPreferredSize();
			dim.width = Math.max(dim.width, preferredWidth);
			return dim;
		} else
			return super.getPreferredSize();
	}

	/**
	 * Resets the window to start at 0 and shows every button; the next resize runs
	 * checkVisibility, which trims them to fit.
	 */
	protected synchronized void actionButtonAdded() {
		visibleButtonIndex = 0;
		visibleButtonCount = actionButtonList.size();
		for (int i = 0; i < visibleButtonCount; i++) {
			JSActionButton actionButton = (JSActionButton) actionButtonList
					.get(i);
			actionButton.setVisible(true);
		}
	}

	/**
	 * Grows the window while one more button is predicted to fit, or shrinks it while the content
	 * does not fit; either branch ends by refreshing the arrows.
	 */
	protected synchronized void checkVisibility() {
		if (isActVisible()) {
			while (visibleButtonCount < getActionButtonCount() && willVisibleAfterAdd()) {
				// If the window already reaches the list end, it grows upward instead: with 5
				// buttons, index 2 and count 3, indexToShow is 5, so index drops to 1, button 1 is
				// shown and count becomes 4.
				int indexToShow = visibleButtonIndex + visibleButtonCount;
				if (indexToShow >= actionButtonList.size()) {
					visibleButtonIndex--;
					indexToShow = visibleButtonIndex;
				}
				getActionButton(indexToShow).setVisible(true);
				visibleButtonCount++;
			}
		} else {
			// Panel is shorter than its content: show the move buttons, then hide the last visible
			// button until it fits with them or none are left.
			moveUpButton.setVisible(true);
			moveDownButton.setVisible(true);
			while (!isActVisible() && visibleButtonCount > 0) {
				getActionButton(visibleButtonIndex + visibleButtonCount - 1)
						.setVisible(false);
				visibleButtonCount--;
			}
		}
		updateMoveButtons();
	}

	/**
	 * Arrows show only while some buttons are hidden. With 6 buttons, index 1 and count 3, up is
	 * enabled (1 > 0) and down too (1 + 3 = 4 < 6).
	 */
	private void updateMoveButtons() {
		boolean visibleButtons = visibleButtonCount < getActionButtonCount();
		moveUpButton.setVisible(visibleButtons);
		moveDownButton.setVisible(visibleButtons);
		moveUpAction
				.setEnabled(visibleButtonIndex > 0 && moveUpButton.isVisible()
						&& visibleButtonCount > 0);
		moveDownAction.setEnabled(visibleButtonIndex + visibleButtonCount < actionButtonList
				.size()
				&& moveDownButton.isVisible() && visibleButtonCount > 0);
	}

	/**
	 * Slides the window up one row at the same count: hides its last button and shows the one just
	 * above it. The enabled check guarantees visibleButtonIndex - 1 is at least 0.
	 */
	public synchronized void moveUpAction() {
		if (moveUpAction.isEnabled()) {
			getActionButton(visibleButtonIndex + visibleButtonCount - 1)
					.setVisible(false);
			getActionButton(visibleButtonIndex - 1).setVisible(true);
			visibleButtonIndex--;
			updateMoveButtons();
		}
	}

	/**
	 * Mirror of moveUpAction; the enabled check guarantees visibleButtonIndex + visibleButtonCount
	 * is a valid index.
	 */
	public synchronized void moveDownAction() {
		if (moveDownAction.isEnabled()) {
			getActionButton(visibleButtonIndex).setVisible(false);
			getActionButton(visibleButtonIndex + visibleButtonCount)
					.setVisible(true);
			visibleButtonIndex++;
			updateMoveButtons();
		}
	}

	public JSActionButton getActionButton(int index) {
		return (JSActionButton) actionButtonList.get(index);
	}

	public int getActionButtonCount() {
		return actionButtonList.size();
	}

	/**
	 * The preferred height depends on which buttons are currently visible, so this is rechecked
	 * after each one is hidden.
	 */
	private boolean isActVisible() {
		return centerPanel.getHeight() >= centerPanel.getPreferredSize()
				.getHeight();
	}

	private boolean willVisibleAfterAdd() {
		// when the last hidden button gets shown, the move buttons disappear
		if (visibleButtonCount + 1 == getActionButtonCount()) {
			// Every button is assumed to be as tall as the first one; 3.0 is the top inset of a
			// button or of the move-down arrow.
			return centerPanel.getHeight() >= centerPanel.getPreferredSize()
					.getHeight()
					+ ((JSActionButton) actionButtonList.get(0))
							.getPreferredSize().height + 3.0
					- moveUpButton.getPreferredSize().height - 3.0
					- moveDownButton.getPreferredSize().height;
		} else
			return centerPanel.getHeight() >= centerPanel.getPreferredSize()
					.getHeight()
					+ ((JSActionButton) actionButtonList.get(0))
							.getPreferredSize().height + 3.0;
	}

	/**
	 * New buttons take the panel's current expanded state so they match the existing ones.
	 */
	public synchronized void addAction(Action action) {
		addActionButton(new JSActionButton(action, isExpanded(), true));
	}

	public synchronized void addAction(Action action, boolean showMnemonic) {
		addActionButton(new JSActionButton(action, isExpanded(), showMnemonic));
	}

	public synchronized JSExtendedActionButton addExtendedAction(Action action) {
		JSExtendedActionButton extendedActionButton = new JSExtendedActionButton(
				action, isExpanded(), true);
		addActionButton(extendedActionButton);
		return extendedActionButton;
	}

	public synchronized JSExtendedActionButton addExtendedAction(
			Action action, boolean showMnemonic) {
		JSExtendedActionButton extendedActionButton = new JSExtendedActionButton(
				action, isExpanded(), showMnemonic);
		addActionButton(extendedActionButton);
		return extendedActionButton;
	}

	/**
	 * The width is taken after the button joins the layout, so preferredWidth covers its natural
	 * width before actionButtonAdded shows everything.
	 */
	public synchronized void addActionButton(JSActionButton actionButton) {
		constraints.gridy++;
		centerPanel.add(actionButton, constraints);
		actionButtonList.add(actionButton);
		setPreferredWidth(preferredWidth);
		actionButtonAdded();
	}

	/**
	 * Uses the superclass size, not the overridden one, so the current minimum is not fed back
	 * into itself: asking for 100 while the natural width is 140 stores 140.
	 */
	public void setPreferredWidth(int preferredWidth) {
		this.preferredWidth = Math.max(preferredWidth, super
				.getPreferredSize().width);
	}

	/**
	 * Fires only on a real change, so repeated hides do not trigger repeated saves.
	 */
	public void setVisible(boolean show) {
		boolean visible = isVisible();
		if (visible != show) {
			super.setVisible(show);
			firePropertyChange(PROPERTY_ACTION_PANEL_CLOSE, visible, show);
		}
	}

	public boolean isHidden() {
		return !isVisible();
	}

	public void hideAction() {
		setVisible(false);
	}

	public void showAction() {
		setVisible(true);
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Buttons are restyled and the expand/collapse pair swapped before the event fires, so
	 * listeners, including the save handler, see the finished state.
	 */
	public synchronized void setExpaned(boolean newValue) {
		if (isExpanded() != newValue) {
			expanded = newValue;
			updateActionButtonsState();
			updateCollapseExpandButtonState();
			firePropertyChange(PROPERTY_ACTION_PANEL_EXPAND, !newValue,
					newValue);
		}
	}

	public synchronized void expandAction() {
		setExpaned(true);
	}

	public synchronized void collapsedAction() {
		setExpaned(false);
	}

	/**
	 * Exactly one of the pair is shown: collapse while expanded, expand while collapsed.
	 */
	protected void updateCollapseExpandButtonState() {
		expandButton.setVisible(!isExpanded());
		collapseButton.setVisible(isExpanded());
	}

	protected void updateActionButtonsState() {
		for (int i = 0; i < getActionButtonCount(); i++)
			getActionButton(i).setExpanded(isExpanded());
	}

	public void updateUI() {
		super.updateUI();
		// A one-pixel right-edge line in the look-and-feel's dark shadow colour; set here so it is
		// rebuilt when the look and feel changes.
		setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, JSLookAndFeel
				.getControlDarkShadow()));
	}

	public String getSaveKey() {
		return saveKey;
	}

	public boolean setSaveKey(String saveKey) {
		this.saveKey = saveKey;
		// Loading runs before the handler is first added, so the state changes it makes on the
		// first call do not write back to Preferences. On later calls the handler is already
		// attached.
		loadedGUI = loadGUI();
		if (savePropertyChangeHandler == null) {
			savePropertyChangeHandler = new SavePropertyChangeHandler();
			addPropertyChangeListener(savePropertyChangeHandler);
		}
		return wasLoadedGUI();
	}

	public boolean wasLoadedGUI() {
		return loadedGUI;
	}

	public boolean isSaveable() {
		return saveKey != null;
	}

	public boolean loadGUI() {
		if (isSaveable()) {
			Preferences preferences = SaveGUIManager.sharedInstance()
					.getPreferences().node(getSaveKey());
			// Defaults are the current values, so a missing key leaves that state unchanged.
			setExpaned(preferences.getBoolean(SAVEABLE_ACTION_PANEL_EXPAND,
					isExpanded()));
			// The stored flag means hidden, hence the negation on both the default and the result.
			setVisible(!preferences.getBoolean(SAVEABLE_ACTION_PANEL_CLOSE,
					!isVisible()));
			return true;
		} else
			return false;
	}

	public boolean saveGUI() {
		if (isSaveable()) {
			// The write is deferred to the event thread and reads the state when it runs. The
			// method returns true before the flush happens, and a flush failure is only printed.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Preferences preferences = SaveGUIManager.sharedInstance()
							.getPreferences().node(getSaveKey());
					preferences.putBoolean(SAVEABLE_ACTION_PANEL_CLOSE,
							isHidden());
					preferences.putBoolean(SAVEABLE_ACTION_PANEL_EXPAND,
							isExpanded());
					try {
						preferences.flush();
					} catch (BackingStoreException e) {
						e.printStackTrace();
					}
				}
			});
			return true;
		} else
			return false;
	}

	/**
	 * Removes the whole node for this key; returns false when unsaveable or when the backing store
	 * fails.
	 */
	public boolean clearGUI() {
		if (isSaveable()) {
			Preferences preferences = SaveGUIManager.sharedInstance()
					.getPreferences().node(getSaveKey());
			try {
				preferences.removeNode();
				return true;
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
			return false;
		} else
			return false;
	}

	/**
	 * Listens to all property changes of the panel and saves only on the close or expand events.
	 */
	protected class SavePropertyChangeHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals(PROPERTY_ACTION_PANEL_CLOSE)
					|| evt.getPropertyName().equals(
							PROPERTY_ACTION_PANEL_EXPAND)) {
				saveGUI();
			}
		}
	}

	/**
	 * Nested panels: the outer one keeps the inner at SOUTH. The inner holds the hide button at
	 * CENTER and a grid on its EAST side for the collapse and expand buttons.
	 */
	protected class SouthButtonPanel extends JSTransparentPanel {

		JSTransparentPanel southButtonPanel = new JSTransparentPanel(
				new BorderLayout());

		JSTransparentPanel eastButtonPanel = new JSTransparentPanel(
				new GridBagLayout());

		public SouthButtonPanel() {
			super(new BorderLayout());
			southButtonPanel.add(eastButtonPanel, BorderLayout.EAST);
			add(southButtonPanel, BorderLayout.SOUTH);
			updateUI();
		}

		public JSPanel getSouthButtonPanel() {
			return southButtonPanel;
		}

		public JSPanel getEastButtonPanel() {
			return eastButtonPanel;
		}
	}

	/**
	 * Icon-only action; the empty name keeps text off the button.
	 */
	protected class MoveUpAction extends AbstractAction {

		public MoveUpAction() {
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("upArrow12.png")));
		}

		public void actionPerformed(ActionEvent e) {
			moveUpAction();
		}

	}

	protected class MoveDownAction extends AbstractAction {

		public MoveDownAction() {
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("downArrow12.png")));
		}

		public void actionPerformed(ActionEvent e) {
			moveDownAction();
		}

	}

	protected class HideAction extends AbstractAction {

		public HideAction() {
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("upArrow12.png")));
		}

		public void actionPerformed(ActionEvent e) {
			hideAction();
			// This action hides the panel under the pointer, so the button's mouseExited is called
			// directly here.
			hideButton.mouseExited();
		}

	}

	protected class ExpandAction extends AbstractAction {

		public ExpandAction() {
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("rightArrow12.png")));
		}

		public void actionPerformed(ActionEvent e) {
			expandAction();
			// The expand button is hidden by this action while under the pointer, so mouseExited
			// is called directly.
			expandButton.mouseExited();
		}
	}

	protected class CollapseAction extends AbstractAction {

		public CollapseAction() {
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("leftArrow12.png")));
		}

		public void actionPerformed(ActionEvent e) {
			collapsedAction();
			// Same as ExpandAction: collapsing hides this button while the pointer is over it.
			collapseButton.mouseExited();
		}
	}
}
