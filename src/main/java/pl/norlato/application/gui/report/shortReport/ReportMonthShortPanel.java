/*
 * Month range panel for the short month report, built from the "ReportMonthShort.panel" layout.
 * Its initForAll hook is empty.
 */
package pl.norlato.application.gui.report.shortReport;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.old.BaseReportMonthPanel;

public class ReportMonthShortPanel extends BaseReportMonthPanel {
	public ReportMonthShortPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain);
		initBaseReportMonthPanel("ReportMonthShort.panel");
	}
	public void initForAll() {

	}
}
