/*
 * Day panel for the state-at-day dialog, laid out from "reportStateAtDay.panel". The user chooser
 * is hidden because only the end date is used.
 */
package pl.norlato.application.gui.report.state;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.report.old.BaseReportDayPanel;

public class ReportStateAtDayPanel extends BaseReportDayPanel {
	public ReportStateAtDayPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain);
		initBaseReportDayPanel("reportStateAtDay.panel");
		userCheckBoxChooser.setVisible(false);
	}
	public void initForAll() {

	}
}
