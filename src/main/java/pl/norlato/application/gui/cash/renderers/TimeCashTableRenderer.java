package pl.norlato.application.gui.cash.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Shows the time part of a position's creation date, centered.
 */
public class TimeCashTableRenderer extends BaseCashTableRenderer {
	/**
	 * One format per renderer, in the default locale's time style.
	 */
	private DateFormat timeFormat = DateFormat.getTimeInstance();
	
	public TimeCashTableRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader);
		setHorizontalAlignment( SwingConstants.CENTER );
	}
	
	public Component  getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Only Date values become time text; other values, null included, go to the base renderer
		// unchanged.
		if (value instanceof Date)
			value = timeFormat.format((Date)value);
		return super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row,column);
	}
}
