/*
 * Highlights a text field while it has focus and selects all of its contents after focus arrives.
 * The constructor records the field's normal background and registers this object as the field's
 * focus listener, so each instance serves one field.
 */
package com.cylera.swing.util;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class FocusAdapterTextField implements FocusListener {
	
	public Color background;
	public Color focusBackground;
	public JTextField textField;
	
	public FocusAdapterTextField(JTextField textField) {
		this(Color.yellow, textField);
	}

	public FocusAdapterTextField(Color focusBackground, JTextField textField) {
		this.focusBackground = focusBackground;
		this.textField = textField;
		background = textField.getBackground();
		if (focusBackground == null)
			this.focusBackground = background;
		textField.addFocusListener(this);
	}

	public void focusGained(FocusEvent e) {
		textField.setBackground(focusBackground);
		
		// Runs later so the selection is applied after the current focus event is processed; with
		// the text "abc" the selection becomes 0 to 3.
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
