/*
 * Touch-sized text field copied from another field's text. It serves as component and keyboard
 * target and returns its text as the value.
 */
package com.cylera.swing2.touch.comp;

import com.cylera.swing2.JSTextField;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class KeyboardTextField extends JSTextField implements KeyboardComponent {

	public KeyboardTextField(JTextField textField) {
		super();
		setText(textField.getText());
	}

	@Override
	public void updateUI() {
		super.updateUI();
		setFont(getFont().deriveFont(25f));
		// The 25pt font and 50px size are reapplied on each UI update.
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
		return getText();
	}

}
