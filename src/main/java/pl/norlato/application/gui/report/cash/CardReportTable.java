/*
 * Cash report table backed by a CardReportTableModel, which is created here and handed to the base
 * table.
 */
package pl.norlato.application.gui.report.cash;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.cash.CardReportTableModel;

public class CardReportTable extends BaseCashReportTable
{
	public CardReportTable(AppMain appMain) throws Exception
	{
		super(new CardReportTableModel(appMain), appMain);
	}

	public CardReportTableModel getCardReportTableModel()
	{
		// Safe cast, because the constructor always installs a CardReportTableModel.
		return (CardReportTableModel) getBaseCashReportTableModel();
	}
}
