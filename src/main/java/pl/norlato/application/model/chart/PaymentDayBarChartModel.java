/*
 * Payment chart with a single row labelled by the payment text, so each day's cell is the total
 * gross quantity of that day's positions.
 */
package pl.norlato.application.model.chart;

import java.util.Date;
import java.util.Vector;

import melrovel.pl.norlato.data.shop.ISalePosition;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.report.shop.SaleReportTableModel;

public class PaymentDayBarChartModel extends BasePaymentDayBarChartModel {

    /** bundle informacje */
    protected BarChartStrings barChartStrings = BarChartStrings.getSharedInstance(getResourceLoader());

    /**
     * The barChartStrings initializer runs after this super call has set appMain, which
     * getResourceLoader needs.
     */
    public PaymentDayBarChartModel(AppMain appMain, Date fromDate, Date toDate) {
        super(appMain, "paymentDayBarChart.model", fromDate, toDate);
    }

    @Override
    protected Vector getComparableRows(SaleReportTableModel saleReportTableModel) {
        // The row key list and getComparableRow return the same text, so every position lands in
        // the one row that initData creates.
        Vector vector = new Vector();
        vector.addElement(barChartStrings.getPayment());
        return vector;
    }

    @Override
    protected Comparable getComparableRow(ISalePosition salePosition) {
        return barChartStrings.getPayment();
    }

}
