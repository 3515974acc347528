/*
 * Wraps an AppTable around a RodzajReportTableModel and keeps a typed reference to it. Callers can
 * then load data, switch the data type, find a rodzaj and read the selection without casting. The
 * renderer colours cell text with a colour taken from the model.
 */
package pl.norlato.rew.gui.report;

import java.awt.Color;
import java.awt.Component;

import javax.swing.table.TableCellRenderer;

import melrovel.pl.norlato.rew.data.IRodzaj;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.rew.model.report.RodzajReportTableModel;

public class RodzajReportTable extends AppTable
{
	/**
	 * This is the same model instance handed to the superclass constructor, kept here with its
	 * specific type.
	 */
	private RodzajReportTableModel	rodzajReportTableModel	= null;

	public RodzajReportTable(AppMain appMain)
	{
		this(new RodzajReportTableModel(appMain), appMain);
	}

	public RodzajReportTable(RodzajReportTableModel rodzajReportTableModel, AppMain appMain)
	{
		super(rodzajReportTableModel, appMain);
		this.rodzajReportTableModel = rodzajReportTableModel;
	}

	public RodzajReportTableModel getRodzajReportTableModel()
	{
		return rodzajReportTableModel;
	}

	public IRodzaj getSelectedRodzaj()
	{
		// Any selected node that is not an IRodzaj, including null, is reported as no selection.
		Object o = getSelectedNode();
		if(o instanceof IRodzaj)
		{
			return (IRodzaj) o;
		}
		return null;
	}

	public void initData() throws Exception
	{
		getRodzajReportTableModel().initData();
		// The selection is cleared after the reload, so no old row index stays selected over the
		// new rows.
		clearSelection();
	}

	public void clearData() throws Exception
	{
		getRodzajReportTableModel().clearData();
	}

	public void initDataType(int type) throws Exception
	{
		getRodzajReportTableModel().setType(type);
		initData();
		// After a reload, row 0 is selected only when rows exist.
		if(getRowCount() > 0)
		{
			getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	public boolean findRodzaj(IRodzaj rodzaj)
	{
		// The model index is converted to a view index because the view order can differ from the
		// model. A negative result leaves the selection unchanged and returns false.
		int index = convertFoundRowToView(getRodzajReportTableModel().findRodzaj(rodzaj));
		if(index >= 0)
		{
			getSelectionModel().setSelectionInterval(index, index);
			return true;
		}
		return false;
	}

	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
	{
		Component comp = super.prepareRenderer(renderer, rowIndex, vColIndex);
		// The model colour is applied when printing, or on screen only to unselected cells, so
		// selected cells keep the renderer's selection foreground.
		if(isPaintingForPrint() || !isCellSelected(rowIndex, vColIndex))
		{
			// getColorAt takes model coordinates, so both view indices are converted first. A null
			// colour keeps the renderer's default.
			int modelRowIndex = convertRowIndexToModel(rowIndex);
			int modelColIndex = convertColumnIndexToModel(vColIndex);
			Color color = getRodzajReportTableModel().getColorAt(modelRowIndex, modelColIndex);
			if(color != null)
			{
				comp.setForeground(color);
			}
		}
		return comp;
	}
}
