/*
 * Table of rates that edits Double cells with CurrencyTableCellEditor and uses its own renderers
 * for Long and Double columns. It colours each row's cells by comparing that row's rate with the
 * rate one model row earlier.
 */
package pl.norlato.application.gui.rater.rate;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.rater.renderers.PriceRateTableRenderer;
import pl.norlato.application.gui.rater.renderers.TimeRateTableRenderer;
import pl.norlato.application.model.rater.RateTableModel;
import pl.norlato.application.model.rater.RateVO;

public class RateTable extends AppTable {

	public RateTable(RateTableModel dm, AppMain appMain) {
		super(dm, appMain);
		setDefaultEditor(Double.class, new CurrencyTableCellEditor());
		setDefaultRenderer(Long.class, new TimeRateTableRenderer(getResourceLoader()));
		setDefaultRenderer(Double.class, new PriceRateTableRenderer(getResourceLoader()));
		setSortable(false);
	}

	public RateTableModel getRateTableModel() {
		return (RateTableModel)getModel();
	}

	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    	Component comp = super.prepareRenderer(renderer, row, column);

		// Podswietl stawki nizsze lub rowne poprzedniej.
		if ((isPaintingForPrint()) || (!isCellSelected(row, column))) {
			// Model row 0 has no earlier row and keeps the background the renderer gave it.
			if (convertRowIndexToModel(row) > 0) {
				RateVO rateBeforeVO = getRateTableModel().getRateVOAt(convertRowIndexToModel(row) - 1);
				RateVO rateVO = getRateTableModel().getRateVOAt(convertRowIndexToModel(row));
				// Red for a drop, as with 4.0 after 5.0. Yellow when the rise is under 0.001, as
				// with 5.0 or 5.0005 after 5.0. A larger rise keeps the background set by
				// super.prepareRenderer.
				if (rateVO.getRate() < rateBeforeVO.getRate()) {
					comp.setBackground(new Color(255, 150, 150));
				} else if (rateVO.getRate() - rateBeforeVO.getRate() < 0.001) {
					comp.setBackground(new Color(255, 255, 100));
				} 
			}
		} 
			
        return comp;
    }

}
