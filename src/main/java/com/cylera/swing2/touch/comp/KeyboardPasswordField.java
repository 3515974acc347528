/*
 * Touch-sized password field initialized from another field's password. It acts as both the
 * displayed component and the keyboard target.
 */
package com.cylera.swing2.touch.comp;

import com.cylera.swing2.JSPasswordField;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPasswordField;

public class KeyboardPasswordField extends JSPasswordField implements KeyboardComponent {

	public KeyboardPasswordField(JPasswordField textField) {
		super();
		// The char array is turned into a String only to copy it into this field.
		setText(new String(textField.getPassword()));
	}

	@Override
	public void updateUI() {
		super.updateUI();
		setFont(getFont().deriveFont(25f));
		setPreferredSize(new Dimension(50, 50));
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public JComponent getSource() {
		return getComponent();
	}

	@Override
	public Object getValueObject() {
		// Returns a char array, unlike the text components, which return a String.
		return getPassword();
	}

}
