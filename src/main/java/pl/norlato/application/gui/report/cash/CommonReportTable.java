/*
 * Cash report table backed by a CommonReportTableModel, which is created here and handed to the
 * base table.
 */
package pl.norlato.application.gui.report.cash;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.cash.CommonReportTableModel;

public class CommonReportTable extends BaseCashReportTable
{
	public CommonReportTable(AppMain appMain) throws Exception
	{
		super(new CommonReportTableModel(appMain), appMain);
	}

	public CommonReportTableModel getCommonReportTableModel()
	{
		// Safe cast, because the constructor always installs a CommonReportTableModel.
		return (CommonReportTableModel) getBaseCashReportTableModel();
	}
}
