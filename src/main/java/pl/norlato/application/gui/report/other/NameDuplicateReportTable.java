/*
 * Duplicate-report table that creates its own NameDuplicateReportTableModel for the base table and
 * exposes it through a getter cast to that type.
 */
package pl.norlato.application.gui.report.other;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.other.NameDuplicateReportTableModel;

public class NameDuplicateReportTable extends BaseDuplicateReportTable
{

	public NameDuplicateReportTable(AppMain appMain)
	{
		super(new NameDuplicateReportTableModel(appMain), appMain);
	}

	public NameDuplicateReportTableModel getNameDuplicateReportTableModel()
	{
		return (NameDuplicateReportTableModel) getReportTableModel();
	}
}
