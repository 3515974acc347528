/*
 * Purchase table that always constructs a PurchaseReportTableModel, so the typed getter can cast
 * without checking.
 */
package pl.norlato.application.gui.report.shop;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.shop.PurchaseReportTableModel;

public class PurchaseReportTable extends BaseShopReportTable
{
    public PurchaseReportTable(AppMain appMain)
    {
        super(new PurchaseReportTableModel(appMain), appMain);
    }

    public PurchaseReportTableModel getPurchaseReportTableModel()
    {
        return (PurchaseReportTableModel)getBaseShopReportTableModel();
    }
}
