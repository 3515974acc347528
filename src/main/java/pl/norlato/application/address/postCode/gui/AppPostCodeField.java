/*
 * Masked text field that accepts only two digits, a hyphen and three digits, built on
 * MaskFormatter.
 */
package pl.norlato.application.address.postCode.gui;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class AppPostCodeField extends JFormattedTextField {

	public AppPostCodeField() throws ParseException{
		super(new MaskFormatter("##-###"));
		setColumns(5);
	}
}
