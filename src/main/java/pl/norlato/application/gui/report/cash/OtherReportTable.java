/*
 * Cash report table backed by an OtherReportTableModel, which is created here and handed to the
 * base table.
 */
package pl.norlato.application.gui.report.cash;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.cash.OtherReportTableModel;

public class OtherReportTable extends BaseCashReportTable
{
	public OtherReportTable(AppMain appMain) throws Exception
	{
		super(new OtherReportTableModel(appMain), appMain);
	}

	public OtherReportTableModel getOtherReportTableModel()
	{
		// Safe cast, because the constructor always installs an OtherReportTableModel.
		return (OtherReportTableModel) getBaseCashReportTableModel();
	}
}
