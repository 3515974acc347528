/*
 * Cash report table backed by a DiscountReportTableModel. Unlike its siblings, it replaces the
 * base table's empty color reset with a SwingX highlighter reset. The reset runs only when the
 * table's "useDTCRColorMemoryHack" client property is Boolean.TRUE.
 */
package pl.norlato.application.gui.report.cash;

import java.awt.Component;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.ResetDTCRColorHighlighter;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.cash.DiscountReportTableModel;

public class DiscountReportTable extends BaseCashReportTable
{
	public DiscountReportTable(AppMain appMain) throws Exception
	{
		super(new DiscountReportTableModel(appMain), appMain);
	}

	public DiscountReportTableModel getDiscountReportTableModel()
	{
		// Safe cast, because the constructor always installs a DiscountReportTableModel.
		return (DiscountReportTableModel) getBaseCashReportTableModel();
	}

	protected void resetDefaultTableCellRendererColors(Component rendererComponent, int row, int col)
	{
		// colors are reset only when the color memory hack is enabled on the table
		if (!Boolean.TRUE.equals(getClientProperty("useDTCRColorMemoryHack")))
		{
			return;
		}
		Component comp = rendererComponent;
		// The adapter describes the cell at this row and column so the highlighter can act on that
		// cell.
		ComponentAdapter adapter = getComponentAdapter(row, col);
		// The highlighter is created on first use and kept in the field, so later cells reuse the
		// same instance.
		if (resetDefaultTableCellRendererHighlighter == null)
		{
			resetDefaultTableCellRendererHighlighter = new ResetDTCRColorHighlighter();
		}
		resetDefaultTableCellRendererHighlighter.highlight(comp, adapter);

	}
}
