/*
 * Adapts the day chart for payment amounts by reusing the base chart and replacing only its value
 * axis number format. Table creation is left as in the base class.
 */
package pl.norlato.application.gui.chart;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;

import pl.norlato.application.base.AppMain;

public class BasePaymentDayBarChartPanel extends BaseDayBarChartPanel {

    public BasePaymentDayBarChartPanel(Component parentComponent, AppMain appMain, String location) {
        super(parentComponent, appMain, location);
    }

    @Override
    protected ChartPanel createBarChartPanelInstance() {
        ChartPanel chartPanel = super.createBarChartPanelInstance();
        CategoryPlot categoryPlot = chartPanel.getChart().getCategoryPlot();

        // The cast relies on the stacked bar chart's range axis being a NumberAxis. With at least
        // two fraction digits, 12.5 shows as 12.50, using the default locale's decimal separator.
        NumberAxis rangeAxis = (NumberAxis) categoryPlot.getRangeAxis();
        NumberFormat currencyFormat = NumberFormat.getNumberInstance();
        currencyFormat.setMinimumFractionDigits(2);
        rangeAxis.setNumberFormatOverride(currencyFormat);

        return chartPanel;
    }

    @Override
    protected JTable createTableInstance() {
        return super.createTableInstance();
    }
}
