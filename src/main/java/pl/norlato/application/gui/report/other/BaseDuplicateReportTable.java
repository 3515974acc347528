/*
 * Table for duplicate reports that passes its model to the shared report-table base and returns it
 * again through a getter cast to BaseDuplicateReportTableModel; the code and name duplicate tables
 * extend it.
 */
package pl.norlato.application.gui.report.other;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.base.AbstractReportTable;
import pl.norlato.application.model.report.other.BaseDuplicateReportTableModel;

public class BaseDuplicateReportTable extends AbstractReportTable
{
	public BaseDuplicateReportTable(BaseDuplicateReportTableModel baseDuplicateReportTableModel, AppMain appMain)
	{
		super(baseDuplicateReportTableModel, appMain);
	}

	public BaseDuplicateReportTableModel getBaseDuplicateReportTableModel()
	{
		return (BaseDuplicateReportTableModel) getReportTableModel();
	}
}
