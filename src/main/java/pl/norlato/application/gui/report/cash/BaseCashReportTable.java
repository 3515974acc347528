/*
 * Swing table for cash-position reports. The constructor passes the given model to the shared
 * report-table base and then registers one cell renderer per column value type, each built from
 * the table's resource loader. Which renderer paints a cell depends on the class the model reports
 * for that column. The two selection helpers work in opposite directions: one reads the selected
 * node as a cash position, and the other finds a position through the model and selects its view
 * row. Subclasses only supply the concrete model.
 */
package pl.norlato.application.gui.report.cash;

import java.awt.Component;
import java.sql.Time;
import java.util.Date;

import melrovel.pl.norlato.data.cash.ICashPosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.cash.renderers.CashTableRenderer;
import pl.norlato.application.gui.cash.renderers.DateCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.DescriptionCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.Double2CashTableRenderer;
import pl.norlato.application.gui.cash.renderers.DoubleCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.LpCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.ObjectCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.StringCashTableRenderer;
import pl.norlato.application.gui.cash.renderers.TimeCashTableRenderer;
import pl.norlato.application.gui.report.base.AbstractReportTable;
import pl.norlato.application.model.report.cash.BaseCashReportTableModel;

public class BaseCashReportTable extends AbstractReportTable
{
	public BaseCashReportTable(BaseCashReportTableModel cashReportTableModel, AppMain appMain)
	{
		super(cashReportTableModel, appMain);

		// Renderer classes are also used as keys here, so a model column whose class is
		// LpCashTableRenderer.class or DescriptionCashTableRenderer.class gets that renderer
		// instead of one chosen by value type.
		setDefaultRenderer(LpCashTableRenderer.class, new LpCashTableRenderer(getResourceLoader()));
		setDefaultRenderer(DescriptionCashTableRenderer.class, new DescriptionCashTableRenderer(getResourceLoader()));
		// Object.class is the last fallback: JTable walks up the column class's superclasses and
		// ends at this entry when nothing more specific is registered.
		setDefaultRenderer(Object.class, new ObjectCashTableRenderer(getResourceLoader()));
		setDefaultRenderer(String.class, new StringCashTableRenderer(getResourceLoader()));
		setDefaultRenderer(Date.class, new DateCashTableRenderer(getResourceLoader()));
		setDefaultRenderer(Time.class, new TimeCashTableRenderer(getResourceLoader()));
		setDefaultRenderer(ICashPosition.class, new CashTableRenderer(getResourceLoader()));
		setDefaultRenderer(Double2CashTableRenderer.class, new Double2CashTableRenderer(getResourceLoader()));
		setDefaultRenderer(Double.class, new DoubleCashTableRenderer(getResourceLoader()));

	}

	public BaseCashReportTableModel getBaseCashReportTableModel()
	{
		// The cast holds because the constructor only accepts a BaseCashReportTableModel.
		return (BaseCashReportTableModel) getReportTableModel();
	}

	// don't reset.
	protected void resetDefaultTableCellRendererColors(Component rendererComponent, int row, int col)
	{
	}


	/**
	 * Returns null when nothing is selected or when the selected node is not a cash position.
	 */
	public ICashPosition getSelectedCashPosition()
	{
		Object selectedNode = getSelectedNode();
		if (selectedNode instanceof ICashPosition)
		{
			return (ICashPosition) selectedNode;
		}
		return null;
	}

	public boolean findCashPosition(ICashPosition cashPosition)
	{
		if (cashPosition != null)
		{
			// The model returns a model-side row, which is converted to a view row. Any negative
			// result is treated as not found, so a null or unknown position leaves the selection
			// unchanged and returns false.
			int index = convertFoundRowToView(getBaseCashReportTableModel().findCashPosition(cashPosition));
			if (index >= 0)
			{
				// Setting the interval index..index replaces any earlier selection with exactly
				// that one row.
				getSelectionModel().setSelectionInterval(index, index);
				return true;
			}
		}
		return false;
	}
}
