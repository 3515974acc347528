/*
 * Adds a right-arrow button on the east of the title bar that asks the registered split panel to
 * show its closeable side. Once registerSplitPanel is called, this panel listens to the split
 * panel's closeable-visibility property and keeps the button visible only while that side is
 * hidden. Before any registration, clicking the button does nothing.
 */
package com.cylera.swing2.dock;

import com.cylera.swing2.JSPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import resources.soluSwing2.SoluSwing2Res;

/**
 * A titled panel which is previewable.<br>
 * The preview action could be executed for example from a button. If the panel is
 * registered in a {@link JSCloseableSplitPanel} it forward the preview action to the
 * split panel with {@link JSCloseableSplitPanel#showCloseablePanel()}.
 * 
 */
public class JSTitledPreviewablePanel extends JSTitledPanel {
	protected ShowPreviewAction showPreviewAction;
	protected JSTitleButton showPreviewButton;
	/**
	 * Created during field initialization so it already exists when registerSplitPanel attaches
	 * it.
	 */
	protected PreviewHandler previewHandler = new PreviewHandler();

	public JSTitledPreviewablePanel() {
		this(new JSPanel(new BorderLayout()));
	}

	public JSTitledPreviewablePanel(JPanel centerPanel) {
		super(centerPanel);

		showPreviewAction = new ShowPreviewAction();
		showPreviewButton = new JSTitleButton(showPreviewAction);
		getTitlePanel().getEastButtonPanel().add(showPreviewButton);
	}

	public JSTitledPreviewablePanel(String title) {
		this();
		getTitlePanel().getTitleLabel().setText(title);
	}

	public JSTitledPreviewablePanel(JPanel centerPanel, String title) {
		this(centerPanel);
		getTitlePanel().getTitleLabel().setText(title);
	}

	// ***************************************
	// interface JSCloseableSplitPanel.Registerable
	// ***************************************
	@Override
	public void registerSplitPanel(JSCloseableSplitPanel splitPanel) {
		// Stores the reference first, because updatePreviewButtonState reads it back through
		// getSplitPanel.
		super.registerSplitPanel(splitPanel);

		// Subscribes before the first sync, so every later visibility change keeps the button in
		// step.
		splitPanel.addPropertyChangeListener(previewHandler);
		updatePreviewButtonState();
	}

	protected void updatePreviewButtonState() {
		// Needs a registered split panel; its two callers, registerSplitPanel and the property
		// listener, both run only after one has been stored.
		showPreviewButton.setVisible(!getSplitPanel().isVisibleCloseable());
		getTitlePanel().getWestButtonPanel().validate();
	}

	public void showPreviewAction() {
		if (getSplitPanel() != null) {
			getSplitPanel().showCloseablePanel();
		}
	}

	protected class ShowPreviewAction extends AbstractAction {
		public ShowPreviewAction() {
			super("", new ImageIcon(SoluSwing2Res.class
					.getResource("rightArrow18.png")));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			showPreviewAction();
			showPreviewButton.mouseExited();
		}
	}

	protected class PreviewHandler implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Reacts only to the split panel's closeable-visibility property.
			if (evt.getPropertyName().equals("com.cylera.swing2.closeableVisible")) {
				updatePreviewButtonState();
			}
		}
	}
}
