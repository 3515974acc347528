/*
 * Base cell renderer for the cash tables that stripes alternate rows and draws the first eight
 * rows bold on a separate background. Subclasses format the value, call this method, then adjust
 * alignment, colour or font.
 */
package pl.norlato.application.gui.cash.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pl.norlato.application.base.AppMain;

public class BaseCashTableRenderer extends DefaultTableCellRenderer {
	private ResourceLoader resourceLoader;
	/**
	 * The plain font is taken from the label at construction, and the bold one is derived from it
	 * so both share family and size.
	 */
	protected Font plainFont,boldFont ;
	
	public BaseCashTableRenderer(ResourceLoader resourceLoader) {
		this.resourceLoader=resourceLoader;
		plainFont=getFont();
		boldFont=plainFont.deriveFont(Font.BOLD);
	}
	
	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}
    
	/**
	 * One renderer instance paints many cells, so font and background are reset on every call;
	 * selected cells keep the selection background set by the superclass. Row 10 gets the table
	 * background, row 9 the stripe colour, and row 3 first gets the stripe but is then switched to
	 * the sum background and bold font because it is below 8.
	 */
	public Component  getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table,value, isSelected, hasFocus, row,column);
		setFont(plainFont);	
		if (!isSelected) {
			if (row % 2 == 1) {
				setBackground(AppMain.TABLE_BACKGROUND2);
			} else {
				setBackground(table.getBackground());
			}
		} 
		if (row<8) {
			setFont(boldFont);
			if (!isSelected)
				setBackground(AppMain.TABLE_BACKGROUND_SUM);	
		}
		return this;
    }
}
