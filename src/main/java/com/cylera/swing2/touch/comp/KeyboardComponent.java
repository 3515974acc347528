package com.cylera.swing2.touch.comp;

import javax.swing.JComponent;

/**
 * Wraps an editor for the keyboard dialog: what to show, where keys go, and what to return.
 */
public interface KeyboardComponent {

	/** Gets <code>component</code> */
	JComponent getComponent();

	/** Gets <code>source</code> */
	JComponent getSource();

	/** Gets value */
	Object getValueObject();

}
