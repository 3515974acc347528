/*
 * Outcome table that always constructs an OutcomeReportTableModel, so the typed getter can cast
 * without checking.
 */
package pl.norlato.application.gui.report.shop;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.shop.OutcomeReportTableModel;

public class OutcomeReportTable extends BaseShopReportTable
{
    public OutcomeReportTable(AppMain appMain)
    {
        super(new OutcomeReportTableModel(appMain), appMain);
    }

    public OutcomeReportTableModel getOutcomeReportTableModel()
    {
        return (OutcomeReportTableModel)getBaseShopReportTableModel();
    }
}
