/*
 * Embeds a payment day chart for a date range in a titled panel and then loads the sale report
 * data into the chart's model.
 */
package pl.norlato.application.gui.chart;

import java.awt.Component;
import java.util.Date;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.BaseTitledPanel;
import pl.norlato.application.model.report.shop.SaleReportTableModel;

public class SaleTestPanel extends BaseTitledPanel {

    PaymentDayBarChartPanel paymentDayBarChartPanel;

    public SaleTestPanel(Component parentComponent, AppMain appMain, SaleReportTableModel saleReportTableModel, Date fromDate, Date toDate) throws Exception {
        super(parentComponent, appMain);

        paymentDayBarChartPanel = new PaymentDayBarChartPanel(getParentComponent(), getAppMain(), fromDate, toDate);
        initBasePanel("Wykres2", null, paymentDayBarChartPanel, null);
        // The data is loaded only after the chart and table have been built around the model, so
        // they show the model's contents without being created again.
        paymentDayBarChartPanel.initDataset(saleReportTableModel);
    }
}
