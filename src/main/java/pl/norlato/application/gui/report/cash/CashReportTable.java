/*
 * Cash report table backed by a CashReportTableModel, which is created here and handed to the base
 * table.
 */
package pl.norlato.application.gui.report.cash;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.cash.CashReportTableModel;

public class CashReportTable extends BaseCashReportTable
{
	public CashReportTable(AppMain appMain) throws Exception
	{
		super(new CashReportTableModel(appMain), appMain);
	}

	public CashReportTableModel getCashReportTableModel()
	{
		// Safe cast, because the constructor always installs a CashReportTableModel.
		return (CashReportTableModel) getBaseCashReportTableModel();
	}
}
