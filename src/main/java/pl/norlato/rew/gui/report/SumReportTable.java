/*
 * Wraps an AppTable around a SumReportTableModel and keeps a typed reference to it for loading and
 * clearing data. After each load, the first row is selected if any rows exist.
 */
package pl.norlato.rew.gui.report;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.rew.model.report.SumReportTableModel;

public class SumReportTable extends AppTable
{
	private SumReportTableModel	sumReportTableModel	= null;

	public SumReportTable(AppMain appMain)
	{
		this(new SumReportTableModel(appMain), appMain);
	}

	public SumReportTable(SumReportTableModel sumReportTableModel, AppMain appMain)
	{
		super(sumReportTableModel, appMain);
		this.sumReportTableModel = sumReportTableModel;
	}

	public SumReportTableModel getSumReportTableModel()
	{
		return sumReportTableModel;
	}

	public void initData() throws Exception
	{
		getSumReportTableModel().initData();
		// The selection is cleared before the first row is selected, so an empty result ends with
		// nothing selected.
		clearSelection();
		if(getRowCount() > 0)
		{
			getSelectionModel().setSelectionInterval(0, 0);
		}
	}

	public void clearData() throws Exception
	{
		// This only clears the model and does not change the selection.
		getSumReportTableModel().clearData();
	}
}
