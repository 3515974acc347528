/*
 * Panel holding one touch text area panel that fills its grid cell. Its methods expose the text,
 * the editable flag, the enabled state and document listeners directly, so callers do not reach
 * into the inner text area. The text area is also given a FocusAdapterTextArea when the panel is
 * built.
 */
package com.cylera.swing2.app;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.FocusAdapterTextArea;
import com.cylera.swing2.ext.GridBagPanel;
import com.cylera.swing2.touch.JSTouchTextAreaPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.event.DocumentListener;

public class DescriptionPanel extends GridBagPanel {

	private JSTouchTextAreaPanel descriptionTextAreaPanel;

    private ResourceLoader resourceLoader;

	public DescriptionPanel(ResourceLoader resourceLoader) {
		// Default margins are 5 pixels on the top, left and right, with none at the bottom.
		this(resourceLoader, new Insets(5, 5, 0, 5));
	}

	public DescriptionPanel(ResourceLoader resourceLoader, Insets outsideInsets) {
        this.resourceLoader = resourceLoader;

		descriptionTextAreaPanel = new JSTouchTextAreaPanel(resourceLoader);
		descriptionTextAreaPanel.setPreferredSize(new Dimension(200, 70));

		// Fill and insets are set on the panel's constraints before the component is added, so
		// they apply to it.
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = outsideInsets;
		addComponent(descriptionTextAreaPanel, 0, 0, 1d, 1d, 2, 1);

		// The adapter is not kept; only constructing it against the text area is used here.
		new FocusAdapterTextArea(descriptionTextAreaPanel.getTextArea());

		setOpaque(false);
	}

	public JSTouchTextAreaPanel getDescriptionTextAreaPanel() {
		return descriptionTextAreaPanel;
	}

	public String getText() {
		return descriptionTextAreaPanel.getTextArea().getText();
	}

	public void setText(String text) {
		descriptionTextAreaPanel.getTextArea().setText(text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Enabled state is passed on to the inner panel, which the superclass call alone would not
		// change.
		descriptionTextAreaPanel.setEnabled(enabled);
	}

	/**
	 * Editability is separate from the enabled state, so a disabled panel can still report that it
	 * is editable.
	 */
	public void setEditable(boolean editable) {
		descriptionTextAreaPanel.getTextArea().setEditable(editable);
	}

	public boolean isEditable() {
		return descriptionTextAreaPanel.getTextArea().isEditable();
	}

	public void addDocumentListener(DocumentListener documentListener) {
		// Listeners attach to the current document; if the text area's document is replaced later,
		// they stay on the old one.
		descriptionTextAreaPanel.getTextArea().getDocument().addDocumentListener(documentListener);
	}

	public void removeDocumentListener(DocumentListener documentListener) {
		descriptionTextAreaPanel.getTextArea().getDocument().removeDocumentListener(documentListener);
	}
}
