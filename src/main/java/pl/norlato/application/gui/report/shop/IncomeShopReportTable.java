/*
 * Shop income table backed by an IncomeShopReportTableModel that it creates itself, which keeps
 * the typed getter's cast valid.
 */
package pl.norlato.application.gui.report.shop;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.shop.IncomeShopReportTableModel;

public class IncomeShopReportTable extends BaseShopReportTable
{
    public IncomeShopReportTable(AppMain appMain)
    {
        super(new IncomeShopReportTableModel(appMain), appMain);
    }

    public IncomeShopReportTableModel getIncomeShopReportTableModel()
    {
        return (IncomeShopReportTableModel)getBaseShopReportTableModel();
    }
}
