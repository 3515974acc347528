/*
 * A spinner subclass that only forwards its two constructors to JSpinner.
 */
package com.cylera.swing2;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

public class JSSpinner extends JSpinner {

	public JSSpinner(SpinnerModel model) {
		super(model);
	}

	public JSSpinner() {
		super();
	}
}
