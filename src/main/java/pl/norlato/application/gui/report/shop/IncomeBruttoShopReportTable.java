/*
 * Binds an IncomeBruttoShopReportTableModel to the shared shop table and exposes it under its
 * concrete type. The getter's cast holds because the constructor always creates that model.
 */
package pl.norlato.application.gui.report.shop;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.shop.IncomeBruttoShopReportTableModel;

public class IncomeBruttoShopReportTable extends BaseShopReportTable
{
    public IncomeBruttoShopReportTable(AppMain appMain)
    {
        super(new IncomeBruttoShopReportTableModel(appMain), appMain);
    }

    public IncomeBruttoShopReportTableModel getIncomeBruttoShopReportTableModel()
    {
        return (IncomeBruttoShopReportTableModel)getBaseShopReportTableModel();
    }
}
