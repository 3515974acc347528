/*
 * Panel for the name duplicate report. The table field is initialised right after the base
 * constructor returns, so it already exists when initReportTablePanel registers it under
 * "nameDuplicateReport". getBaseDuplicateReportTable returns that same table.
 */
package pl.norlato.application.gui.report.other;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class NameDuplicateReportTablePanel extends BaseDuplicateReportTablePanel
{
	protected NameDuplicateReportTable nameDuplicateReportTable = new NameDuplicateReportTable(getAppMain());
	
	public NameDuplicateReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain);
		initReportTablePanel(nameDuplicateReportTable, "nameDuplicateReport");
	}

	protected BaseDuplicateReportTable getBaseDuplicateReportTable()
	{
		return nameDuplicateReportTable;
	}
}
