/*
 * Article sales table whose model receives the cashTransferOnly flag unchanged. The getter's cast
 * holds because that model is always created here.
 */
package pl.norlato.application.gui.report.shop;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.shop.SaleArticleReportTableModel;

public class SaleArticleReportTable extends BaseShopReportTable
{
    public SaleArticleReportTable(AppMain appMain, boolean cashTransferOnly)
    {
        super(new SaleArticleReportTableModel(appMain, cashTransferOnly), appMain);
    }

    public SaleArticleReportTableModel getSaleReportTableModel()
    {
        return (SaleArticleReportTableModel)getBaseShopReportTableModel();
    }
}
