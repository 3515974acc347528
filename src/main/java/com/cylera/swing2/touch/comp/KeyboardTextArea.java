/*
 * Touch-sized text area copied from another area's text and wrapped in a 100px-tall scroll pane.
 * The scroll pane is laid out, and the area itself receives keys.
 */
package com.cylera.swing2.touch.comp;

import com.cylera.swing2.JSScrollPane;
import com.cylera.swing2.JSTextArea;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTextArea;

public class KeyboardTextArea extends JSTextArea implements KeyboardComponent {

	private JSScrollPane scrollPane;

	public KeyboardTextArea(JTextArea textArea) {
		super();
		setText(textArea.getText());
		scrollPane = new JSScrollPane(this);
		scrollPane.setPreferredSize(new Dimension(50, 100));
	}

	@Override
	public void updateUI() {
		super.updateUI();
		setFont(getFont().deriveFont(25f));
		// The null check is needed because updateUI can run during superclass construction, before
		// scrollPane is assigned.
		if (scrollPane != null) {
			scrollPane.setPreferredSize(new Dimension(50, 100));
		}
	}

	@Override
	public JComponent getComponent() {
		// Returning the scroll pane means the layout adds the scrolling wrapper, not the bare
		// area.
		return scrollPane;
	}

	@Override
	public JComponent getSource() {
		return this;
	}

	@Override
	public Object getValueObject() {
		return getText();
	}

}
