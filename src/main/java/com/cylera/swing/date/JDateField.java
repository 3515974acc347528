/*
 * A spinner that edits a date through a SpinnerDateModel and shows it as year-month-day; getDate
 * and setDate read and write that model directly.
 */
package com.cylera.swing.date;

import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;

public class JDateField extends JSpinner {

	public JDateField() {
		super(new SpinnerDateModel());
	}

	@Override
	protected JComponent createEditor(SpinnerModel model) {
		return new JSpinner.DateEditor(this, "yyyy-MM-dd");
	}

	public SpinnerDateModel getSpinnerDateModel() {
		// The cast holds only while the model remains a SpinnerDateModel.
		return (SpinnerDateModel) getModel();
	}

	public Date getDate() {
		return getSpinnerDateModel().getDate();
	}

	public void setDate(Date date) {
		getSpinnerDateModel().setValue(date);
	}

}
