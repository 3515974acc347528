/*
 * Day range panel for the short day report, laid out from "ReportDayShort.panel". Its initForAll
 * hook does nothing.
 */
package pl.norlato.application.gui.report.shortReport;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.old.BaseReportDayPanel;

public class ReportDayShortPanel extends BaseReportDayPanel {
	public ReportDayShortPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain);
		initBaseReportDayPanel("ReportDayShort.panel");
	}
	public void initForAll() {

	}
}
