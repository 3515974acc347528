/*
 * State-at-date article panel under the "articleStateAtDateReport" prefix. toDate is a cut-off in
 * epoch milliseconds, later wrapped in a Date.
 */
package pl.norlato.application.gui.report.state;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class ArticleStateAtDateReportTablePanel extends BaseStateAtDateReportTablePanel {
	public ArticleStateAtDateReportTablePanel(Component parentComponent, AppMain appMain,long toDate) throws Exception {
		super(parentComponent,appMain,"articleStateAtDateReport",toDate);
	}
}
