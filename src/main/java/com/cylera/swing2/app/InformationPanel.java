/*
 * Transparent panel holding one label whose text is read and set directly; the label itself is
 * exposed for further styling.
 */
package com.cylera.swing2.app;

import com.cylera.swing2.JSLabel;
import com.cylera.swing2.ext.GridBagPanel;

import javax.swing.JLabel;

public class InformationPanel extends GridBagPanel {

	private JSLabel infoTextLabel;

	public InformationPanel() {
		infoTextLabel = new JSLabel();

		addComponent(infoTextLabel, 0, 0, 1d, 0d);
		setOpaque(false);
	}

	public InformationPanel(String text) {
		this();

		setText(text);
	}

	public String getText() {
		return infoTextLabel.getText();
	}

	public void setText(String text) {
		infoTextLabel.setText(text);
	}

	public JLabel getInfoTextLabel() {
		return infoTextLabel;
	}

}
