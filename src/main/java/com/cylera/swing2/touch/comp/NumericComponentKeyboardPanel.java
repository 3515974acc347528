/*
 * Pairs a keyboard component with a new NumericKeyboardPanel and uses its own insets.
 */
package com.cylera.swing2.touch.comp;

import com.cylera.swing2.touch.numeric.NumericKeyboardPanel;

import javax.swing.BorderFactory;

public class NumericComponentKeyboardPanel extends AbstractComponentKeyboardPanel {

	public NumericComponentKeyboardPanel(final KeyboardComponent keyboardComponent) {
		super(keyboardComponent, new NumericKeyboardPanel());
		// Replaces the numeric border set by the superclass constructor with 7px top and side
		// insets.
		northPanel.setBorder(BorderFactory.createEmptyBorder(7, 7, 0, 7));
	}

}
