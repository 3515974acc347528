/*
 * Cash report table backed by a TransferReportTableModel, which is created here and handed to the
 * base table.
 */
package pl.norlato.application.gui.report.cash;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.cash.TransferReportTableModel;

public class TransferReportTable extends BaseCashReportTable
{
	public TransferReportTable(AppMain appMain) throws Exception
	{
		super(new TransferReportTableModel(appMain), appMain);
	}

	public TransferReportTableModel getTransferReportTableModel()
	{
		// Safe cast, because the constructor always installs a TransferReportTableModel.
		return (TransferReportTableModel) getBaseCashReportTableModel();
	}
}
