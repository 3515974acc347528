package pl.norlato.application.gui.rater.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Shows the rate with exactly two decimals, right-aligned, e.g. 12.5 as 12,50 in a Polish locale.
 */
public class PriceRateTableRenderer extends BaseRateTableRenderer {

	/**
	 * Number format of the default locale, so the decimal separator follows it.
	 */
	private NumberFormat numberFormat = NumberFormat.getNumberInstance();

	public PriceRateTableRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader);
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Null and non-numbers go to the base renderer unchanged; numbers are rounded to two
		// decimals, e.g. 3.456 shows as 3,46.
		if (value instanceof Number)
			value = numberFormat.format(((Number)value).doubleValue());
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
