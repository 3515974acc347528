/*
 * Highlights a text area while it has focus and selects all of its text when focus arrives, then
 * restores the background recorded at construction when focus leaves.
 */
package com.cylera.swing.util;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;

public class FocusAdapterTextArea implements FocusListener {
	
	public Color background;
	public Color focusBackground;
	public JTextArea textArea;
	
	public FocusAdapterTextArea(JTextArea textArea) {
		this(Color.yellow, textArea);
	}

	public FocusAdapterTextArea(Color focusBackground, JTextArea textArea) {
		this.focusBackground = focusBackground;
		this.textArea = textArea;
		background = textArea.getBackground();
		if (focusBackground == null)
			this.focusBackground = background;
		textArea.addFocusListener(this);
	}

	public void focusGained(FocusEvent e) {
		// Unlike the text field and spinner adapters, this selects at once inside the focus event,
		// not through invokeLater; empty text gets no selection.
		int length = textArea.getText().length();
		if(length > 0) {
			textArea.setSelectionStart(0);
			textArea.setSelectionEnd(length);
		}
		
		textArea.setBackground(focusBackground);
	}

	public void focusLost(FocusEvent e) {
		textArea.setBackground(background);
	}
}
