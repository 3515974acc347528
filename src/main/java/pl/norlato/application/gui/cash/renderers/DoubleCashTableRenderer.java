/*
 * Renders Double cells right-aligned with exactly two decimals, in bold, on top of the base row
 * styling.
 */
package pl.norlato.application.gui.cash.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class DoubleCashTableRenderer extends BaseCashTableRenderer {
	private java.text.NumberFormat numberFormat = java.text.NumberFormat.getNumberInstance();
	
	public DoubleCashTableRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader);
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		setHorizontalAlignment( SwingConstants.RIGHT);
	}
	
	/**
	 * A non-null value must be a Double or the cast throws ClassCastException; null passes through
	 * as an empty cell. Bold is set after the base call, so it overrides the plain font the base
	 * uses from row 8 on.
	 */
	public Component  getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value!=null) {
			Double dValue = (Double)value;
			value = numberFormat.format(dValue );
		}
		super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row,column);
		setFont(boldFont );
		return this; 
	}
}
