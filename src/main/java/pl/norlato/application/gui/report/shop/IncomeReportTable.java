/*
 * Income table that creates its own IncomeReportTableModel, which keeps the typed getter's cast
 * valid.
 */
package pl.norlato.application.gui.report.shop;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.shop.IncomeReportTableModel;

public class IncomeReportTable extends BaseShopReportTable
{
    public IncomeReportTable(AppMain appMain)
    {
        super(new IncomeReportTableModel(appMain), appMain);
    }

    public IncomeReportTableModel getIncomeReportTableModel()
    {
        return (IncomeReportTableModel)getBaseShopReportTableModel();
    }
}
