/*
 * Spinner that holds a percentage, bounded by 0 and 100 by default, and converts it to and from a
 * fraction.
 */
package com.cylera.swing;

import com.cylera.common.number.NumberUtil;

import java.awt.Dimension;

public class JPercentSpinner extends JNumberSpinner {

	public JPercentSpinner() {
		this(new Double(0.0), new Double(100.0));
	}

	public JPercentSpinner(Double minValue, Double maxValue) {
		super(0.0, 0);
		
		getSpinnerNumberModel().setMinimum(minValue);
		getSpinnerNumberModel().setMaximum(maxValue);
		
		setPreferredSize(new Dimension(50, getPreferredSize().height));
	}

	public double getPercentValue() {
		// A spinner value of 25 gives 0.25 after NumberUtil.round. setPercentValue(0.25) does the
		// reverse and sets 25.
		return NumberUtil.round(this.getNumberValue().doubleValue() / 100);
	}

	public void setPercentValue(double value) {
		setValue(value * 100);
	}

}
