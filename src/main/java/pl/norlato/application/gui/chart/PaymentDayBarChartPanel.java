/*
 * Fixes the resource prefix to "paymentDayBarChart.panel" and builds a PaymentDayBarChartModel for
 * the given date range. That model is then passed to initDayBarChartPanel, so it exists before the
 * chart and table read it.
 */
package pl.norlato.application.gui.chart;

import java.awt.Component;
import java.util.Date;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.chart.PaymentDayBarChartModel;

public class PaymentDayBarChartPanel extends BasePaymentDayBarChartPanel {

    public PaymentDayBarChartPanel(Component parentComponent, AppMain appMain, Date fromDate, Date toDate) {
        super(parentComponent, appMain, "paymentDayBarChart.panel");
        initDayBarChartPanel(new PaymentDayBarChartModel(getAppMain(), fromDate, toDate));
    }
}
