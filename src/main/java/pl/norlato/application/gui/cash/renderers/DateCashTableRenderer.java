package pl.norlato.application.gui.cash.renderers;

import com.cylera.common.format.FormatUtil;
import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Shows the date part of a position's creation date, centered.
 */
public class DateCashTableRenderer extends BaseCashTableRenderer {
	
	public DateCashTableRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader);
		setHorizontalAlignment( SwingConstants.CENTER );
	}
	
	public Component  getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Only Date values are formatted; anything else, including null, reaches the base renderer
		// unchanged.
		if (value instanceof Date)
			value = FormatUtil.getDateFormat().format((Date)value);
		return super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row,column);
	}
}
