/*
 * Sale-document report panel that loads documents matching the date, customer, customer group,
 * user and role filter. It passes them to its table model together with a product accept filter
 * and the report title.
 */
package pl.norlato.application.gui.report.shop;

import java.awt.Component;
import java.util.Collection;

import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.IReportFilterProductData;

public class IncomeBruttoShopReportTablePanel extends BaseShopReportTablePanel
{
    protected IncomeBruttoShopReportTable reportTable;

    public IncomeBruttoShopReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);
        // The table is created only after the base constructor has installed the filter, and it is
        // registered here before initData can run against it.
        reportTable = new IncomeBruttoShopReportTable(getAppMain());
        initReportTablePanel(reportTable, "incomeBruttoShopReport");
    }

    public IncomeBruttoShopReportTable getIncomeBruttoShopReportTable()
    {
        return reportTable;
    }

    public void initData() throws Exception
    {
        // The title is rebuilt first so the model is initialised with a title that matches the
        // current filter.
        setReportTitle(createReportTitle());
        Collection collection = DAOManager.sharedInstance(getAppMain()).getReportDAO().findCustomerDocument(
            ISaleDocument.class,
            reportFilterData.getFrom(),
            reportFilterData.getTo(),
            reportFilterData.getCustomer(),
            reportFilterData.getCustomerGroup(),
            reportFilterData.getUser(),
            reportFilterData.getRole());
        getIncomeBruttoShopReportTable().getIncomeBruttoShopReportTableModel().init(
            collection,
            ReportContext.reportModelProducer.createShopReportAcceptFilter((IReportFilterProductData)reportFilterData),
            getReportTitle());
    }
}
