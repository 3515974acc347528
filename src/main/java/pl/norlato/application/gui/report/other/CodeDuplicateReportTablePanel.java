/*
 * Panel for the code duplicate report. The table field is initialised right after the base
 * constructor returns, so it already exists when initReportTablePanel registers it under
 * "codeDuplicateReport". getBaseDuplicateReportTable returns that same table.
 */
package pl.norlato.application.gui.report.other;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class CodeDuplicateReportTablePanel extends BaseDuplicateReportTablePanel
{
	protected CodeDuplicateReportTable codeDuplicateReportTable = new CodeDuplicateReportTable(getAppMain());

	public CodeDuplicateReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		initReportTablePanel(codeDuplicateReportTable, "codeDuplicateReport");
	}

	protected BaseDuplicateReportTable getBaseDuplicateReportTable()
	{
		return codeDuplicateReportTable;
	}
}
