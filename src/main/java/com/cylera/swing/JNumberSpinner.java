/*
 * Numeric spinner over doubles whose text field accepts only input that parses, commits each valid
 * edit straight to the model, and shows a fixed number of fraction digits. The getters reach from
 * the spinner's editor panel to its formatted text field, its number formatter and its
 * DecimalFormat, which setFractionDigits adjusts.
 */
package com.cylera.swing;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.NumberFormatter;

public class JNumberSpinner extends JSpinner {

	public JNumberSpinner() {
		this(0.0);
	}

	public JNumberSpinner(double value) {
		this(value, 2);
	}

	public JNumberSpinner(int digits) {
		this(0.0, digits);
	}

	public JNumberSpinner(double value, int digits) {
		// setValue below replaces the model's starting value. Fraction digits are set first so
		// that the new value is displayed with them. The step is 1.0, within ±9999999999.
		super(new SpinnerNumberModel(11111234d, -9999999999d, 9999999999d, 1.0));
		NumberFormatter numberFormatter = getNumberFormatter();
		numberFormatter.setAllowsInvalid(false);
		numberFormatter.setCommitsOnValidEdit(true);
		setFractionDigits(digits);
		setValue(value);
	}

	public JNumberSpinner(SpinnerNumberModel model) {
		super(model);
		NumberFormatter numberFormatter = getNumberFormatter();
		numberFormatter.setAllowsInvalid(false);
		numberFormatter.setCommitsOnValidEdit(true);
	}

	public SpinnerNumberModel getSpinnerNumberModel() {
		return (SpinnerNumberModel) getModel();
	}

	public JFormattedTextField getFormattedTextField() {
		JPanel editor = (JPanel) getEditor();
		return (JFormattedTextField) editor.getComponent(0);
	}

	public NumberFormatter getNumberFormatter() {
		JFormattedTextField editorTextField = getFormattedTextField();
		return (NumberFormatter) editorTextField.getFormatter();
	}

	public DecimalFormat getDecimalFormat() {
		return (DecimalFormat) getNumberFormatter().getFormat();
	}

	/**
	 * Minimum and maximum are set equal, so with 2 digits 3.5 shows as 3.50 and 3.456 shows as
	 * 3.46.
	 */
	public void setFractionDigits(int digits) {
		DecimalFormat decimalFormat = getDecimalFormat();
		decimalFormat.setMinimumFractionDigits(digits);
		decimalFormat.setMaximumFractionDigits(digits);
	}

	public void setValue(double value) {
		setValue(new Double(value));
	}

	public Number getNumberValue() {
		// Returns null when the model value is not a Number.
		if (getValue() instanceof Number) return (Number) getValue();
		else return null;
	}
	
	public void setMinimum(Comparable value) {
		getSpinnerNumberModel().setMinimum(value);
	}
	
	public void setMaximum(Comparable value) {
		getSpinnerNumberModel().setMaximum(value);
	}
	
}
