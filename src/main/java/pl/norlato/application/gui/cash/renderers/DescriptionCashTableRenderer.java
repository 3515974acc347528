package pl.norlato.application.gui.cash.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Description column of the cash table (also the labels of the summary rows), left-aligned; the
 * whole text is shown as the tool tip, because a long description does not fit the column.
 */
public class DescriptionCashTableRenderer extends BaseCashTableRenderer {
	
	public DescriptionCashTableRenderer(ResourceLoader resourceLoader) {
		super(resourceLoader);
		setHorizontalAlignment( SwingConstants.LEFT );
	}
	
	public Component  getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row,column);
		// Blank text clears the tool tip, so the reused renderer does not keep the previous cell's
		// text.
		if (value != null && value.toString().trim().length() > 0)
			setToolTipText(value.toString());
		else
			setToolTipText(null);
		return this;
	}
}
