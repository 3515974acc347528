/*
 * Sales report panel that loads sale documents by date, customer, customer group, user and role
 * into its table model. It adds a chart action ahead of the standard report actions. The chart
 * action opens a new panel in the application's centre area and gives it the table's model plus
 * the filter's from and to values as dates.
 */
package pl.norlato.application.gui.report.shop;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Date;

import melrovel.pl.norlato.data.shop.ISaleDocument;

import pl.norlato.application.action.base.AbstractPrintAction;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.chart.SaleTestPanel;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.report.IReportFilterProductData;

public class SaleReportTablePanel extends BaseShopReportTablePanel
{
    protected SaleReportTable reportTable;
    /**
     * Created in registerStandardActions rather than in the constructor.
     */
    protected ChartAction chartAction;

    public SaleReportTablePanel(Component parentComponent, AppMain appMain) throws Exception
    {
        super(parentComponent, appMain);
        reportTable = new SaleReportTable(getAppMain());
        initReportTablePanel(reportTable, "saleReport");
    }

    public SaleReportTable getSaleReportTable()
    {
        return reportTable;
    }

    public void initData() throws Exception
    {
        setReportTitle(createReportTitle());
        Collection collection = DAOManager.sharedInstance(getAppMain()).getReportDAO().findCustomerDocument(
            ISaleDocument.class,
            reportFilterData.getFrom(),
            reportFilterData.getTo(),
            reportFilterData.getCustomer(),
            reportFilterData.getCustomerGroup(),
            reportFilterData.getUser(),
            reportFilterData.getRole());
        getSaleReportTable().getSaleReportTableModel().init(
            collection,
            ReportContext.reportModelProducer.createShopReportAcceptFilter((IReportFilterProductData)reportFilterData),
            getReportTitle());
    }

    protected void registerStandardActions() throws Exception
    {
        // Registered ahead of the inherited standard actions, with a flag that depends on whether
        // the panel sits inside a frame.
        chartAction = new ChartAction(getResourceLoader());
        registerAction(chartAction, !isInsideFrame());
        super.registerStandardActions();
    }

    /**
     * An inner class, so when triggered it can reach the enclosing panel's model, filter and
     * application object.
     */
    protected class ChartAction extends AbstractPrintAction
    {
        public ChartAction(ResourceLoader resourceLoader) throws Exception
        {
            super(resourceLoader);
            setText("Wykres");
        }

        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // from and to become Date objects through new Date(long), which reads them as
                // milliseconds since the epoch. The model passed is the one the table holds, not a
                // copy made here.
                SaleReportTablePanel.this.getAppMain().getAppCenterPanel().getAppPanel().addPanel(new SaleTestPanel(
                    SaleReportTablePanel.this.getParentComponent(),
                    SaleReportTablePanel.this.getAppMain(),
                    SaleReportTablePanel.this.getSaleReportTable().getSaleReportTableModel(),
                    new Date(SaleReportTablePanel.this.reportFilterData.getFrom()),
                    new Date(SaleReportTablePanel.this.reportFilterData.getTo())
                ));
            }
            catch (Exception exc)
            {
                // Failures are printed to standard error and then reported through the
                // application's exception display.
                exc.printStackTrace();
                SaleReportTablePanel.this.getAppMain().showException(SaleReportTablePanel.this, exc);
            }
        }
    }
}
