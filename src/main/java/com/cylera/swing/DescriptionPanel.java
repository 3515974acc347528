/*
 * Wraps a text area in a 200 by 70 scroll pane that fills a transparent GridBag panel, with 5
 * pixel insets on every side but the bottom. Text, enabled and editable state, and document
 * listeners are passed through to the area.
 */
package com.cylera.swing;

import com.cylera.swing.search.incremental.TextComponentFindAction;
import com.cylera.swing.util.FocusAdapterTextArea;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentListener;

public class DescriptionPanel extends GridBagPanel {
	private JTextArea descriptionTextArea = new JTextArea();
	private JScrollPane descriptionScrollPane = new JScrollPane(descriptionTextArea);

	public DescriptionPanel() {
		descriptionScrollPane.setPreferredSize(new Dimension(200, 70));
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 5, 0, 5);
		addComponent(descriptionScrollPane, 0, 0, 1.0, 1.0);
		// Both helpers are built only for their effect on the text area; no reference to either is
		// kept.
		new FocusAdapterTextArea(descriptionTextArea);
        setOpaque(false);
        new TextComponentFindAction().install(descriptionTextArea);
    }

	public JTextArea getDescriptionTextArea() {
		return descriptionTextArea;
	}

	public JScrollPane getDescriptionScrollPane() {
		return descriptionScrollPane;
	}

	public String getText() {
		return descriptionTextArea.getText();
	}

	public void setText(String text) {
		descriptionTextArea.setText(text);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		descriptionTextArea.setEnabled(enabled);
	}

	public void setEditable(boolean editable) {
		descriptionTextArea.setEditable(editable);
	}

	public boolean isEditable() {
		return descriptionTextArea.isEditable();
	}

	public void addDocumentListener(DocumentListener documentListener) {
		// Listeners go on the current document, so a document set on the area later will not carry
		// them.
		descriptionTextArea.getDocument().addDocumentListener(documentListener);
	}

	public void removeDocumentListener(DocumentListener documentListener) {
		descriptionTextArea.getDocument().removeDocumentListener(documentListener);
	}
}
