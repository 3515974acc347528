/*
 * Outcome-document report panel built like the income panel. It switches the customer criterion
 * off, fetches documents by date range, user and role only, and gives the model those documents
 * with a product accept filter and the current title. Its filter dialog is the
 * ProductNotServicesParameterReportDialog variant rather than the base product dialog.
 */
package pl.norlato.application.gui.report.shop;

import java.awt.Component;
import java.util.Collection;

import melrovel.pl.norlato.data.shop.IOutcomeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.application.gui.report.base.ProductNotServicesParameterReportDialog;
import pl.norlato.application.gui.report.base.ProductParameterReportDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.DefaultReportFilterData;
import pl.norlato.dao.report.IReportFilterProductData;

public class OutcomeReportTablePanel extends BaseShopReportTablePanel
{
    protected OutcomeReportTable reportTable;

    public OutcomeReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);
        ((DefaultReportFilterData)reportFilterData).setCustomerEnabled(false);
        reportTable = new OutcomeReportTable(getAppMain());
        initReportTablePanel(reportTable, "outcomeReport");
    }

    public OutcomeReportTable getOutcomeReportTable()
    {
        return reportTable;
    }

    public void initData() throws Exception
    {
        setReportTitle(createReportTitle());
        Collection collection = DAOManager.sharedInstance(getAppMain()).getReportDAO().findDocument(
            IOutcomeDocument.class,
            reportFilterData.getFrom(),
            reportFilterData.getTo(),
            reportFilterData.getUser(),
            reportFilterData.getRole());
        getOutcomeReportTable().getOutcomeReportTableModel().init(
            collection,
            ReportContext.reportModelProducer.createShopReportAcceptFilter((IReportFilterProductData)reportFilterData),
            getReportTitle());
    }

    protected void filterAction() throws Exception
    {
        // The dialog is declared as the base dialog type, so the filter is handed over exactly as
        // in the base implementation.
        ProductParameterReportDialog parameterDialog = new ProductNotServicesParameterReportDialog(getAppMain(), this);
        parameterDialog.getParameterPanel().setReportFilterData(reportFilterData);
        parameterDialog.showDialog();
    }
}
