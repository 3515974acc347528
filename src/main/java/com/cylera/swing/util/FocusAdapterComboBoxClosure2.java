package com.cylera.swing.util;

import java.awt.Color;

/**
 * Same action as FocusAdapterComboBoxClosure: sets the combo box background to magenta.
 */
class FocusAdapterComboBoxClosure2 implements Runnable {
	final FocusAdapterComboBox focusAdapter;
	FocusAdapterComboBoxClosure2(FocusAdapterComboBox focusAdapter) {
		this.focusAdapter = focusAdapter;
	}

	public void run() {
		focusAdapter.comboBox.setBackground(Color.magenta);
	}
}
