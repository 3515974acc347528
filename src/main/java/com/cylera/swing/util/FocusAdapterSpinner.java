/*
 * Highlights a spinner's text field while it has focus and selects all of its text after focus
 * arrives. The constructor reaches the field as the first child of the spinner's editor panel,
 * records its normal background and registers this object as that field's focus listener.
 */
package com.cylera.swing.util;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class FocusAdapterSpinner implements FocusListener {

	public Color background;
	public Color focusBackground;
	public JSpinner spinner;
	public JTextField textField;
	
	public FocusAdapterSpinner(JSpinner spinner) {
		this(Color.yellow, spinner);
	}

	public FocusAdapterSpinner(Color focusBackground, JSpinner spinner) {
		this.focusBackground = focusBackground;
		this.spinner = spinner;
		JPanel editor = (JPanel) spinner.getEditor();
		// Requires the editor to be a JPanel whose first child is a JTextField; any other layout
		// throws ClassCastException.
		textField = (JTextField) editor.getComponent(0);
		background = textField.getBackground();
		if (focusBackground == null)
			this.focusBackground = background;
		textField.addFocusListener(this);
	}

	public void focusGained(FocusEvent e) {
		textField.setBackground(focusBackground);
		
		// Selection is posted to a later event-queue turn, so it runs after the current focus
		// event is processed; an empty field gets no selection.
		SwingUtilities.invokeLater(new Runnable() {
		    public void run()   {
				int length = textField.getText().length();
				if(length > 0) {
					textField.setSelectionStart(0);
					textField.setSelectionEnd(length);
				}
		    }
		});
	}

	public void focusLost(FocusEvent e) {
		textField.setBackground(background);
	}
}
