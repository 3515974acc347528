package com.cylera.swing.util;

import java.awt.Color;

/**
 * Sets the combo box background to magenta when run.
 */
class FocusAdapterComboBoxClosure implements Runnable {
	final FocusAdapterComboBox focusAdapter;
	FocusAdapterComboBoxClosure(FocusAdapterComboBox focusAdapter) {
		this.focusAdapter = focusAdapter;
	}

	public void run() {
		focusAdapter.comboBox.setBackground(Color.magenta);
	}
}
