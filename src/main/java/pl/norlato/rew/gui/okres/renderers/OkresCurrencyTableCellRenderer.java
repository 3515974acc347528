package pl.norlato.rew.gui.okres.renderers;

import com.cylera.swing2.table.renderers.CurrencyTableCellRenderer;

import java.awt.Component;

import javax.swing.JTable;

import melrovel.pl.norlato.rew.data.IOkres;

/**
 * Draws a period's warning and alarm amounts with the currency they are kept in: PLN when the
 * period uses PLN limits, otherwise EUR.
 */
public class OkresCurrencyTableCellRenderer extends CurrencyTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass formats the amount first, and the currency code is added after that text.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Object node = getNode(table, row);
		// Empty cells, and rows whose node is not a period, keep the plain amount with no
		// currency.
		if (value != null && node instanceof IOkres) {
			setText(getText() + (((IOkres) node).isUseAlarmPLN() ? " PLN" : " EUR"));
		}
		return this;
	}
}
