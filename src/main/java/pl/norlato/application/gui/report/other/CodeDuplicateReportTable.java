/*
 * Duplicate-report table that creates its own CodeDuplicateReportTableModel for the base table and
 * exposes it through a getter cast to that type.
 */
package pl.norlato.application.gui.report.other;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.other.CodeDuplicateReportTableModel;

public class CodeDuplicateReportTable extends BaseDuplicateReportTable
{

	public CodeDuplicateReportTable(AppMain appMain)
	{
		super(new CodeDuplicateReportTableModel(appMain), appMain);
	}

	public CodeDuplicateReportTableModel getCodeDuplicateReportTableModel()
	{
		return (CodeDuplicateReportTableModel) getReportTableModel();
	}
}
