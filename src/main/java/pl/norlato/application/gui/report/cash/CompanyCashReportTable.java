/*
 * Cash report table backed by a CompanyCashReportTableModel, which is created here and handed to
 * the base table.
 */
package pl.norlato.application.gui.report.cash;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.cash.CompanyCashReportTableModel;

public class CompanyCashReportTable extends BaseCashReportTable
{
	public CompanyCashReportTable(AppMain appMain) throws Exception
	{
		super(new CompanyCashReportTableModel(appMain), appMain);
	}

	public CompanyCashReportTableModel getCompanyCashReportTableModel()
	{
		// Safe cast, because the constructor always installs a CompanyCashReportTableModel.
		return (CompanyCashReportTableModel) getBaseCashReportTableModel();
	}
}
