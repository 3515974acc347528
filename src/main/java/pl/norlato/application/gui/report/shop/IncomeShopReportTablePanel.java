/*
 * Loads sale documents by date, customer, customer group, user and role into an income shop table,
 * turning the product filter into an accept filter for the model. It keeps the base product dialog
 * for editing the filter.
 */
package pl.norlato.application.gui.report.shop;

import java.awt.Component;
import java.util.Collection;

import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.IReportFilterProductData;

public class IncomeShopReportTablePanel extends BaseShopReportTablePanel
{
    protected IncomeShopReportTable reportTable;

    public IncomeShopReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);
        reportTable = new IncomeShopReportTable(getAppMain());
        initReportTablePanel(reportTable, "incomeShopReport");
    }

    public IncomeShopReportTable getIncomeShopReportTable()
    {
        return reportTable;
    }

    public void initData() throws Exception
    {
        // The title comes first because the same string is passed into the model's init below.
        setReportTitle(createReportTitle());
        Collection collection = DAOManager.sharedInstance(getAppMain()).getReportDAO().findCustomerDocument(
            ISaleDocument.class,
            reportFilterData.getFrom(),
            reportFilterData.getTo(),
            reportFilterData.getCustomer(),
            reportFilterData.getCustomerGroup(),
            reportFilterData.getUser(),
            reportFilterData.getRole());
        // The unconditional cast expects the filter installed by the base constructor to still be
        // a product filter.
        getIncomeShopReportTable().getIncomeShopReportTableModel().init(
            collection,
            ReportContext.reportModelProducer.createShopReportAcceptFilter((IReportFilterProductData)reportFilterData),
            getReportTitle());
    }
}
