/*
 * Renders an ICashPosition cell as its company account cash amount, right-aligned with exactly two
 * decimals. Colours for plus, minus and customer amounts are read from the ResourceLoader at
 * construction, while painting sets the foreground to the renderer's starting colour.
 */
package pl.norlato.application.gui.cash.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import melrovel.pl.norlato.data.cash.ICashPosition;

public class CashTableRenderer extends BaseCashTableRenderer {
	/**
	 * Uses the default locale's grouping and decimal symbols; with two fixed fraction digits,
	 * 1234.5 becomes 1,234.50 under a US locale.
	 */
	private java.text.NumberFormat numberFormat = java.text.NumberFormat.getNumberInstance();
	private Color minusColor ,zeroColor ,plusColor ,plusCustomerColor ,minusCustomerColor ; 

	
	public CashTableRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader);
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		 minusColor=getResourceLoader().getColor("customerCashTable.renderer.minus.color");
		 // Read before any cell is painted, so it holds the label's initial foreground rather than
		 // a colour set by a later render call.
		 zeroColor=getForeground();
		 plusColor = getResourceLoader().getColor("customerCashTable.renderer.plus.color");
		 minusCustomerColor = getResourceLoader().getColor("customerCashTable.renderer.minusCustomer.color");
		 plusCustomerColor = getResourceLoader().getColor("customerCashTable.renderer.plusCustomer.color");
		 setHorizontalAlignment( SwingConstants.RIGHT);
	}
	
	/**
	 * A non-null value must be an ICashPosition or the cast throws. The formatted text replaces
	 * the value before the base call so striping and sum-row backgrounds still apply. Afterwards
	 * the foreground is forced to zeroColor, selected rows included, and bold replaces the plain
	 * font used from row 8 on. Null renders as an empty cell with base styling.
	 */
	public Component  getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value!=null) {
			ICashPosition cashPosition = (ICashPosition)value;
			value = numberFormat.format(cashPosition.getCompanyAcountCash());
			super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row,column);
			setForeground(zeroColor);
			setFont(boldFont );
			return this;
		} else
		return super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row,column);
	}
}
