/*
 * Sales table that always constructs a SaleReportTableModel, which keeps the typed getter's cast
 * valid.
 */
package pl.norlato.application.gui.report.shop;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.shop.SaleReportTableModel;

public class SaleReportTable extends BaseShopReportTable
{
    public SaleReportTable(AppMain appMain)
    {
        super(new SaleReportTableModel(appMain), appMain);
    }

    public SaleReportTableModel getSaleReportTableModel()
    {
        return (SaleReportTableModel)getBaseShopReportTableModel();
    }
}
