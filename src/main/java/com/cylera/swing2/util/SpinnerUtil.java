package com.cylera.swing2.util;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

/**
 * Spinner utility.
 */
public class SpinnerUtil
{
	/**
	 * Constructor.
	 */
	private SpinnerUtil()
	{
	}
	
	/**
	 * Return spinner text field.
	 * @param spinner spinner
	 * @return spinner text field
	 */
	public static JFormattedTextField getTextField(JSpinner spinner) {
		// Works only when the editor extends JSpinner.DefaultEditor; a custom editor throws
		// ClassCastException.
		return ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
	}
}
