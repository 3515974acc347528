/*
 * Builds a grid-bag panel that shows an information text, a vertical stacked bar chart and a
 * table, all fed from one BaseBarChartModel. A subclass calls initBarChartPanel with the model.
 * That call sets titled borders from resource keys and lays the three parts out. The chart, the
 * table panel and the table are created lazily by the get...Instance methods, which call
 * overridable create... factories. The chart reads the model's category dataset and the table
 * reads its table model, so the model must be set before the first getter runs. initDataset later
 * passes report data on to that model.
 */
package pl.norlato.application.gui.chart;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.JTableScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.model.chart.BaseBarChartModel;
import pl.norlato.application.model.report.shop.SaleReportTableModel;

public class BaseBarChartPanel extends BaseGridBagPanel {

    protected InformationPanel informationPanel = new InformationPanel();

    protected BaseBarChartModel baseBarChartModel;

    private JPanel tablePanel;

    private JTable table;

    private ChartPanel barChartPanel;

    /**
     * Prefix for resource keys; for example "paymentDayBarChart.panel" yields
     * "paymentDayBarChart.panel.infoText" and "paymentDayBarChart.panel.bar.title".
     */
    protected String location;

    public BaseBarChartPanel(Component parentComponent, AppMain appMain, String location) {
        super(parentComponent, appMain);
        this.location = location;
    }

    /**
     * Storing the model first is required, because the getters called below create the chart and
     * then the table panel, which in turn creates the table, and each of these reads
     * baseBarChartModel.
     */
    protected void initBarChartPanel(BaseBarChartModel baseBarChartModel) {
        this.baseBarChartModel = baseBarChartModel;



        informationPanel.setText(getResourceLoader().getText(location + ".infoText"));
        informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("baseBarChart.panel.informationPanel.title")));
        getBarChartPanelInstance().setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText(location + ".chartPanel.title")));
        getTablePanelInstance().setBorder(BorderFactory.createCompoundBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("baseBarChart.panel.tablePanel.title")), BorderFactory.createEmptyBorder(5, 5, 0, 5)));


        // With BOTH fill, each component stretches over its whole cell.
        getConstraints().fill = GridBagConstraints.BOTH;
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(getBarChartPanelInstance(), 1, 0, 1.0, 1.0);
        addComponent(getTablePanelInstance(), 0, 1, 0.5, 1.0, 1, 2);
    }

    /**
     * Creates the component on first call and returns the same instance afterwards, so subclasses
     * customise it by overriding the create method rather than the getter.
     */
    public JPanel getTablePanelInstance() {
        if (tablePanel == null) {
            tablePanel = createTablePanelInstance();
        }

        return tablePanel;
    }

    public JTable getTableInstance() {
        if (table == null) {
            table = createTableInstance();
        }

        return table;
    }

    public ChartPanel getBarChartPanelInstance() {
        if (barChartPanel == null) {
            barChartPanel = createBarChartPanelInstance();
        }

        return barChartPanel;
    }

    /**
     * The stacked bar chart has no legend, shows tooltips and has no URLs, and it takes the panel
     * background colour from the Swing look and feel.
     */
    protected ChartPanel createBarChartPanelInstance() {
        JFreeChart chart = ChartFactory.createStackedBarChart(getResourceLoader().getText(location + ".bar.title"),
                getResourceLoader().getText(location + ".bar.domainAxis"), getResourceLoader().getText(location + ".bar.valueAxis"), getBaseBarChartModel().getCategoryDataset(), PlotOrientation.VERTICAL,
                false, true, false);
        chart.setBackgroundPaint(UIManager.getColor("Panel.background"));
        Plot plot = chart.getPlot();
        plot.setBackgroundAlpha(0.8f);
        plot.setNoDataMessage(getResourceLoader().getText(location + ".bar.noData"));

        // Domain labels are turned upright by 90 degrees so that many categories fit side by side.
        chart.getCategoryPlot().getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_90);

        // The ChartPanel has no properties menu but offers save and print, with zoom off and
        // tooltips on.
        return new ChartPanel(chart, false, true, true, false, true);
    }

    protected JPanel createTablePanelInstance() {
        JPanel panel = new JPanel(new BorderLayout());

        // The table sits in a scroll pane placed in the centre of the BorderLayout, so it fills
        // the panel.
        JTableScrollPane scrollPane = new JTableScrollPane(getTableInstance());

        panel.add(scrollPane);
        return panel;
    }

    protected JTable createTableInstance() {
        JTable table = new JTable(getBaseBarChartModel().getTableModel());
        table.setShowVerticalLines(false);
        return table;
    }

    /**
     * Requires initBarChartPanel to have run first; otherwise baseBarChartModel is still null.
     */
    public void initDataset(SaleReportTableModel saleReportTableModel) {
        baseBarChartModel.initDataset(saleReportTableModel);
    }

    public BaseBarChartModel getBaseBarChartModel() {
        return baseBarChartModel;
    }
}
