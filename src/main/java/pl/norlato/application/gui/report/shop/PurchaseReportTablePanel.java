/*
 * Purchase-document report panel. Unlike the income and outcome panels, it keeps the customer
 * criterion and queries purchase documents by date, customer, customer group, user and role. It
 * edits the filter with the ProductNotServicesParameterReportDialog.
 */
package pl.norlato.application.gui.report.shop;

import java.awt.Component;
import java.util.Collection;

import melrovel.pl.norlato.data.shop.IPurchaseDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.application.gui.report.base.ProductNotServicesParameterReportDialog;
import pl.norlato.application.gui.report.base.ProductParameterReportDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.IReportFilterProductData;

public class PurchaseReportTablePanel extends BaseShopReportTablePanel
{
    protected PurchaseReportTable reportTable;

    public PurchaseReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);
        reportTable = new PurchaseReportTable(getAppMain());
        initReportTablePanel(reportTable, "purchaseReport");
    }

    public PurchaseReportTable getPurchaseReportTable()
    {
        return reportTable;
    }

    public void initData() throws Exception
    {
        // Rebuilding the title before the query keeps the model's title in step with the filter
        // used for it.
        setReportTitle(createReportTitle());
        Collection collection = DAOManager.sharedInstance(getAppMain()).getReportDAO().findCustomerDocument(
            IPurchaseDocument.class,
            reportFilterData.getFrom(),
            reportFilterData.getTo(),
            reportFilterData.getCustomer(),
            reportFilterData.getCustomerGroup(),
            reportFilterData.getUser(),
            reportFilterData.getRole());
        // Casting to the product filter works only while the base constructor's product filter is
        // still in place.
        getPurchaseReportTable().getPurchaseReportTableModel().init(
            collection,
            ReportContext.reportModelProducer.createShopReportAcceptFilter((IReportFilterProductData)reportFilterData),
            getReportTitle());
    }

    protected void filterAction() throws Exception
    {
        // Same dialog variant as the income and outcome panels, while the sale panels keep the
        // base product dialog.
        ProductParameterReportDialog parameterDialog = new ProductNotServicesParameterReportDialog(getAppMain(), this);
        parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);
        parameterDialog.showDialog();
    }
}
