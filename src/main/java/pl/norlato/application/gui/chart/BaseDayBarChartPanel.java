/*
 * Narrows the bar chart panel to day-based data. initDayBarChartPanel accepts only a
 * BaseDayBarChartModel, and getBaseDayBarChartModel casts the stored model back to that type.
 */
package pl.norlato.application.gui.chart;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.chart.BaseDayBarChartModel;

public class BaseDayBarChartPanel extends BaseBarChartPanel {

    public BaseDayBarChartPanel(Component parentComponent, AppMain appMain, String location) {
        super(parentComponent, appMain, location);
    }

    protected void initDayBarChartPanel(BaseDayBarChartModel baseDayBarChartModel) {
        super.initBarChartPanel(baseDayBarChartModel);
    }

    public BaseDayBarChartModel getBaseDayBarChartModel() {
        return (BaseDayBarChartModel) getBaseBarChartModel();
    }
}
