/*
 * A split panel that owns a previewable titled panel and a preview panel, both created empty in
 * the constructor. initTitledWithPreviewPanel must run before the split can be used: it sets
 * titles, the icon and the content, then places the preview to the EAST.
 */
package com.cylera.swing2.dock;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * The panel with a titled panel with a center component and
 * optional a preview panel.
 * 
 */
public class JSTitledWithPreviewPanel extends JSCloseableSplitPanel {
	protected JSTitledPreviewablePanel titledPanel;
	protected JSTitledPreviewPanel titledPreviewPanel;

	public JSTitledWithPreviewPanel() {
		super();

		titledPanel = new JSTitledPreviewablePanel();
		titledPreviewPanel = new JSTitledPreviewPanel();
	}

	public void initTitledWithPreviewPanel(String title, Icon icon, JComponent centerComponent,
			String previewTitle, JComponent previewComponent, boolean visiblePreview) {
		if (title != null)
			titledPanel.getTitlePanel().getTitleLabel().setText(title);

		if (previewTitle != null)
			titledPreviewPanel.getTitlePanel().getTitleLabel().setText(previewTitle);

		// Both components are required; each goes into the CENTER slot of its content panel.
		titledPanel.getCenterPanel().add(centerComponent, BorderLayout.CENTER);
		titledPreviewPanel.getCenterPanel().add(previewComponent, BorderLayout.CENTER);

		if (icon != null) {
			titledPanel.getTitlePanel().getTitleLabel().setIcon(icon);
		}

		initSplitPane(titledPanel, titledPreviewPanel, SwingConstants.EAST, visiblePreview);
	}

	public JSTitledPreviewablePanel getTitledPanel() {
		return titledPanel;
	}

	public JSTitledPreviewPanel getTitledPreviewPanel() {
		return titledPreviewPanel;
	}

	@Override
	public boolean setSaveKey(final String saveKey) {
		super.setSaveKey(saveKey);

		// Gives the action panel the same key; getActionPanel also creates that panel here if it
		// did not exist yet.
		getTitledPanel().getActionPanel().setSaveKey(saveKey);

		// Returns what wasLoadedGUI reports after both keys are set, not the result of the parent
		// call.
		return wasLoadedGUI();
	}
}
