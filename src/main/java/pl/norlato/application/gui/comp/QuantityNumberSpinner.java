/*
 * Number spinner for quantities whose model gets a lower bound once the base spinner is built,
 * zero unless a minimum is given.
 */
package pl.norlato.application.gui.comp;

import pl.norlato.application.gui.base.CafeNumberSpinner;

public class QuantityNumberSpinner extends CafeNumberSpinner {
	public QuantityNumberSpinner() {
		super(3);
		initQuantityNumberSpinner(0.0d);
	}
	public QuantityNumberSpinner(double initialValue) {
		super(initialValue, 3);
		// The initial value is not used as the bound, so the minimum stays 0.0.
		initQuantityNumberSpinner(0.0d);
	}
	public QuantityNumberSpinner(double initialValue, double minValue) {
		super(initialValue, 3);
		initQuantityNumberSpinner(minValue);
	}
	/**
	 * Runs after the base constructor, so the spinner model exists when its minimum is boxed as a
	 * Double and set.
	 */
	private void initQuantityNumberSpinner(double minValue) {
		getSpinnerNumberModel().setMinimum(new Double(minValue));
	}

}
