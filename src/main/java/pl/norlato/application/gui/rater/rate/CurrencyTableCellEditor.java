/*
 * Table cell editor for money amounts. A right-aligned formatted text field shows two decimal
 * places, and the typed text is turned into a Double. Editing cannot end while the text cannot be
 * read as a number.
 */
package pl.norlato.application.gui.rater.rate;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.text.NumberFormatter;

public class CurrencyTableCellEditor extends DefaultCellEditor {
	NumberFormat numberFormat = NumberFormat.getNumberInstance();

	public CurrencyTableCellEditor() {
		super(new JFormattedTextField(new NumberFormatter()));

		JFormattedTextField formattedTextField = (JFormattedTextField)getComponent();

		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		NumberFormatter numberFormatter = (NumberFormatter) formattedTextField.getFormatter();
		numberFormatter.setFormat(numberFormat);
		formattedTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		setClickCountToStart(1);
	}

	@Override
	public boolean stopCellEditing() {
		try {
			// getCellEditorValue is called only for its exception. A NumberFormatException means
			// the text is no number, so returning false keeps the editor open.
			getCellEditorValue();
		} catch (NumberFormatException e) {
			return false;
		}
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		Object superValue = super.getCellEditorValue();
		if (superValue instanceof String) {
			try {
				// Parses with the default-locale number format, so "12.50" gives 12.5 in an
				// English locale. If that fails, Double's own parser is tried, and its
				// NumberFormatException goes on to stopCellEditing.
				superValue = numberFormat.parse((String)superValue).doubleValue();
			} catch (ParseException e) {
				superValue = new Double((String)superValue);
			}
		}

		return superValue;
	}
}
