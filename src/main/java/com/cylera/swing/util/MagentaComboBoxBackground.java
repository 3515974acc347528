/*
 * Runnable that, when run, sets the background of the adapter's combo box to magenta.
 */
package com.cylera.swing.util;

import java.awt.Color;

class MagentaComboBoxBackground implements Runnable {
	final FocusAdapterComboBox focusAdapter;
	MagentaComboBoxBackground(FocusAdapterComboBox focusAdapter) {
		this.focusAdapter = focusAdapter;
	}

	public void run() {
		focusAdapter.comboBox.setBackground(Color.magenta);
	}
}
