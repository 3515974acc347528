/*
 * Income-document report panel. Unlike the sale panels, it switches the customer criterion off and
 * queries documents only by date range, user and role, then passes them to its model with a
 * product accept filter and the title. It edits the filter with the
 * ProductNotServicesParameterReportDialog variant.
 */
package pl.norlato.application.gui.report.shop;

import java.awt.Component;
import java.util.Collection;

import melrovel.pl.norlato.data.shop.IIncomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.application.gui.report.base.ProductNotServicesParameterReportDialog;
import pl.norlato.application.gui.report.base.ProductParameterReportDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.DefaultReportFilterData;
import pl.norlato.dao.report.IReportFilterProductData;

public class IncomeReportTablePanel extends BaseShopReportTablePanel
{
    protected IncomeReportTable reportTable;

    public IncomeReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);
        ((DefaultReportFilterData)reportFilterData).setCustomerEnabled(false);
        reportTable = new IncomeReportTable(getAppMain());
        initReportTablePanel(reportTable, "incomeReport");
    }

    public IncomeReportTable getIncomeReportTable()
    {
        return reportTable;
    }

    public void initData() throws Exception
    {
        setReportTitle(createReportTitle());
        // findDocument takes no customer or customer group arguments, so those filter fields have
        // no effect in this report.
        Collection collection = DAOManager.sharedInstance(getAppMain()).getReportDAO().findDocument(
            IIncomeDocument.class,
            reportFilterData.getFrom(),
            reportFilterData.getTo(),
            reportFilterData.getUser(),
            reportFilterData.getRole());
        getIncomeReportTable().getIncomeReportTableModel().init(
            collection,
            ReportContext.reportModelProducer.createShopReportAcceptFilter((IReportFilterProductData)reportFilterData),
            getReportTitle());
    }

    protected void filterAction() throws Exception
    {
        ProductParameterReportDialog parameterDialog = new ProductNotServicesParameterReportDialog(getAppMain(), this);
        parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);
        parameterDialog.showDialog();
    }
}
