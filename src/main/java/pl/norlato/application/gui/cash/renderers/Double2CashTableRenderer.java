/*
 * Renders numeric cells right-aligned with two decimals and colours them by sign. Non-numeric
 * values, null included, fall back to the base renderer's plain text and styling.
 */
package pl.norlato.application.gui.cash.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class Double2CashTableRenderer extends BaseCashTableRenderer {
	private java.text.NumberFormat numberFormat = java.text.NumberFormat.getNumberInstance();
	private Color minusColor ,zeroColor ,plusColor;

	
	public Double2CashTableRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader);
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		 minusColor=getResourceLoader().getColor("customerCashTable.renderer.minus.color");
		 zeroColor=getForeground();
		 plusColor = getResourceLoader().getColor("customerCashTable.renderer.plus.color");
		 setHorizontalAlignment( SwingConstants.RIGHT);
	}
	
	/**
	 * Sign is judged with a 0.005 margin: -12.3 gets minusColor, 0.003 and exactly 0.005 keep
	 * zeroColor, and 0.006 gets plusColor. Colours are set only for unselected cells, so selected
	 * rows keep the selection foreground; every numeric cell is bold.
	 */
	public Component  getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (value instanceof Number) {
			Number number = (Number)value;
			value = numberFormat.format(number);
			super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row,column);
			if (!isSelected) {
				setForeground(zeroColor);
				if (number.doubleValue()<-0.005) {
					setForeground(minusColor);
				} else
					if (number.doubleValue()>0.005) {
					setForeground(plusColor);
				}
			}
			setFont(boldFont );
			return this;
		} else
		return super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row,column);
	}
}
