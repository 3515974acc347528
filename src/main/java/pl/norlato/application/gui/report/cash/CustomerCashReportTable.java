/*
 * Cash report table backed by a CustomerCashReportTableModel, which is created here and handed to
 * the base table.
 */
package pl.norlato.application.gui.report.cash;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.cash.CustomerCashReportTableModel;

public class CustomerCashReportTable extends BaseCashReportTable
{
	public CustomerCashReportTable(AppMain appMain) throws Exception
	{
		super(new CustomerCashReportTableModel(appMain), appMain);
	}

	public CustomerCashReportTableModel getCustomerCashReportTableModel()
	{
		// Safe cast, because the constructor always installs a CustomerCashReportTableModel.
		return (CustomerCashReportTableModel) getBaseCashReportTableModel();
	}
}
