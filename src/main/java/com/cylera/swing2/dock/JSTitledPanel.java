/*
 * Builds a panel with a title bar on top and a content panel below. It tracks keyboard focus so
 * the title bar can switch between its focused and unfocused look. It can also add an action panel
 * on the left of the content, created on first request. The constructor lays out the title and the
 * content, picks a border from the static addWindowBorder flag or from iNetStyle, starts the focus
 * tracker and adds a hidden show-action-panel button to the title's west button panel. Once the
 * action panel exists, each of its close events re-runs updateShowActionPanelButtonState, so the
 * button shows only while that panel is hidden.
 */
package com.cylera.swing2.dock;

import com.cylera.swing2.JSPanel;
import com.cylera.swing2.border.WindowBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import resources.soluSwing2.SoluSwing2Res;

/**
 * The panel with title panel as north. To prevent that all panels get an
 * additional border around them there is a static method
 * {@link #setWindowBorder(boolean)} with which you could reset this setting. It
 * works if you call it before the panels are created.
 * 
 */
public class JSTitledPanel extends JSPanel implements JSCloseableSplitPanel.Registerable {
	/**
	 * Read once in each constructor call, so changing it affects only panels created afterwards;
	 * existing panels keep the border they already have.
	 */
	public static boolean addWindowBorder = true;

	/**
	 * Set if each titled panel should get a window border (true) or not
	 * (false).
	 * 
	 * @param value
	 */
	public static void setWindowBorder(boolean value) {
		JSTitledPanel.addWindowBorder = value;
	}

	/**
	 * Created during field initialization, before the constructor body runs, with this panel as
	 * the tracked component; its callbacks forward to focusLost and focusGained below.
	 */
	protected FocusOwnerHandler focusHandler = new FocusOwnerHandler(this);
	protected JSTitlePanel titlePanel;
	protected ShowActionPanelAction showActionPanelAction;
	protected JSTitleButton showActionPanelButton;
	protected JPanel centerPanel;
	protected JSActionPanel actionPanel;
	protected JSCloseableSplitPanel splitPanel;
	/**
	 * A single listener instance, attached only when getActionPanel first creates the action
	 * panel.
	 */
	protected ActionPanelHandler actionPanelHandler = new ActionPanelHandler();

	public JSTitledPanel() {
		this(new JSPanel(new BorderLayout()));
	}

	public JSTitledPanel(JPanel centerPanel) {
		super(new BorderLayout());
		this.centerPanel = centerPanel;
		// Made non-opaque so the titled panel's own background paints through the content area.
		this.centerPanel.setOpaque(false);
		// Built through the overridable factory so subclasses can supply their own title panel; it
		// runs before subclass fields are initialized, so an override must not rely on them.
		titlePanel = createTitlePanel();
		add(titlePanel, BorderLayout.NORTH);
		add(centerPanel, BorderLayout.CENTER);

		// Three cases: a window border around the whole panel; with the flag off and iNetStyle
		// set, a line border one shade darker than the background; otherwise only the content gets
		// a matte border on the left, bottom and right, leaving the top edge to the title bar.
		if (addWindowBorder)
			setBorder(new WindowBorder());
		else {
			if (JSTitlePanel.iNetStyle)
				setBorder(BorderFactory.createLineBorder(getBackground().darker()));
			else
				centerPanel.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, getBackground().darker()));
		}

		// Puts the title bar into its unfocused look before tracking starts, so the first state
		// does not wait for a focus event.
		focusHandler.focusLost();
		focusHandler.start();

		showActionPanelAction = new ShowActionPanelAction();
		showActionPanelButton = new JSTitleButton(showActionPanelAction);
		// Kept hidden until an action panel exists; updateShowActionPanelButtonState toggles it
		// from then on.
		showActionPanelButton.setVisible(false);

		getTitlePanel().getWestButtonPanel().add(showActionPanelButton);
	}

	public JSTitledPanel(String title) {
		this();
		getTitlePanel().getTitleLabel().setText(title);
	}

	public JSTitledPanel(JPanel centerPanel, String title) {
		this(centerPanel);
		getTitlePanel().getTitleLabel().setText(title);
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);

		// The action panel is created on demand, so it may still be null here; once it exists it
		// follows this panel's background.
		if (actionPanel != null)
			actionPanel.setBackground(bg);
	}

	protected JSTitlePanel createTitlePanel() {
		return new JSTitlePanel();
	}

	// ***************************************
	// interface JSCloseableSplitPanel.Registerable
	// ***************************************
	@Override
	public JSCloseableSplitPanel getSplitPanel() {
		return splitPanel;
	}

	// ***************************************
	// interface JSCloseableSplitPanel.Registerable
	// ***************************************
	@Override
	public void registerSplitPanel(JSCloseableSplitPanel splitPanel) {
		this.splitPanel = splitPanel;
	}

	public JSTitlePanel getTitlePanel() {
		return titlePanel;
	}

	public FocusOwnerHandler getFocusHandler() {
		return focusHandler;
	}

	public void focusLost() {
		getTitlePanel().focusLost();
	}

	public void focusGained() {
		getTitlePanel().focusGained();
	}

	public JPanel getCenterPanel() {
		return centerPanel;
	}

	public void setCenterPanel(JPanel centerPanel) {
		// Removes the old content first so the CENTER slot holds only the new panel. Unlike the
		// constructor, this neither clears opacity nor sets a border, and an action panel created
		// earlier stays inside the removed panel.
		if (this.centerPanel != null)
			remove(this.centerPanel);

		this.centerPanel = centerPanel;
		add(centerPanel, BorderLayout.CENTER);
	}

	public JSActionPanel getActionPanel() {
		// The first call builds the panel, places it WEST inside the content panel (so that panel
		// must use BorderLayout, as the default one does), registers the close listener and syncs
		// the button; later calls return the same instance.
		if (actionPanel == null) {
			actionPanel = new JSActionPanel();
			getCenterPanel().add(actionPanel, BorderLayout.WEST);

			actionPanel.addPropertyChangeListener(actionPanelHandler);

			updateShowActionPanelButtonState();
		}

		return actionPanel;
	}

	// ************************************
	// Inner Classes
	// ************************************
	public class FocusOwnerHandler extends FocusOwnerTracker {
		public FocusOwnerHandler(Component comp) {
			super(comp);
		}

		@Override
		public void focusLost() {
			JSTitledPanel.this.focusLost();
		}

		@Override
		public void focusGained() {
			JSTitledPanel.this.focusGained();
		}
	}

	// ************************************
	// Action Panel
	// ************************************
	public boolean isActionPanelVisible() {
		// Without an action panel this reports false; updateShowActionPanelButtonState is reached
		// only after the panel exists, so the button never shows for a panel that was never
		// created.
		if (actionPanel != null)
			return !actionPanel.isHidden();

		return false;
	}

	protected void updateShowActionPanelButtonState() {
		showActionPanelButton.setVisible(!isActionPanelVisible());
		// Revalidates the west button panel so its layout takes account of the button appearing or
		// disappearing.
		getTitlePanel().getWestButtonPanel().validate();
	}

	public void showActionPanelAction() {
		// Does nothing until getActionPanel has created the panel; this method never creates one
		// itself.
		if (actionPanel != null)
			getActionPanel().setVisible(true);
	}

	protected class ShowActionPanelAction extends AbstractAction {
		public ShowActionPanelAction() {
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("downArrow18.png")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			showActionPanelAction();
			// Puts the button back into its not-hovered state once the action has run.
			showActionPanelButton.mouseExited();
		}
	}

	protected class ActionPanelHandler implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Only the action panel's close property is handled; all other property changes are
			// ignored.
			if (evt.getPropertyName().equals("com.cylera.swing2.actionPanel.close")) {
				updateShowActionPanelButtonState();
			}
		}
	}
}
