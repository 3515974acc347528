/*
 * Date period panel for the short period report, set up from the "ReportPeriodShort.panel" layout.
 * Its initForAll hook does nothing.
 */
package pl.norlato.application.gui.report.shortReport;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.old.BaseReportPeriodPanel;

public class ReportPeriodShortPanel extends BaseReportPeriodPanel {
	public ReportPeriodShortPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain);
		initBaseReportPeriodPanel("ReportPeriodShort.panel");
	}
	public void initForAll() {

	}
}
