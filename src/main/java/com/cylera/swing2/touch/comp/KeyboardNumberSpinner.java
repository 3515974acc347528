/*
 * Touch-sized copy of a number spinner that takes over fraction digits, minimum, maximum and
 * value. Keyboard input goes to the spinner's inner text field.
 */
package com.cylera.swing2.touch.comp;

import com.cylera.swing2.JSNumberSpinner;
import com.cylera.swing2.util.SpinnerUtil;

import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;

public class KeyboardNumberSpinner extends JSNumberSpinner implements KeyboardComponent {

	public KeyboardNumberSpinner(JSNumberSpinner numberSpinner) {
		super();
		setFractionDigits(numberSpinner.getFractionDigits());
		// The bounds and digit count are copied before the value, so the copy's model is
		// configured when the value is set.
		getSpinnerNumberModel().setMinimum(numberSpinner.getSpinnerNumberModel().getMinimum());
		getSpinnerNumberModel().setMaximum(numberSpinner.getSpinnerNumberModel().getMaximum());
		setValue(numberSpinner.getValue());

		// Removes the Enter binding from the spinner's text field
		SpinnerUtil.getTextField(this).unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
	}

	@Override
	public void updateUI() {
		super.updateUI();
		// The 25pt font and 50px size are reapplied on each UI update so they survive
		// look-and-feel changes.
		setFont(getFont().deriveFont(25f));
		setPreferredSize(new Dimension(50, 50));
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public JComponent getSource() {
		// Returns the inner text field rather than the spinner, matching what
		// AbstractKeyboardPanel.getSource does for a JSpinner.
		return SpinnerUtil.getTextField((JSpinner) getComponent());
	}

	@Override
	public Object getValueObject() {
		// Returns whatever value object the spinner model holds.
		return getValue();
	}

}
