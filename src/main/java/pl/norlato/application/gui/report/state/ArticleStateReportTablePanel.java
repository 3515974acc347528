/*
 * Article state report panel that passes false for acceptZeroQuantity and uses the
 * "articleStateReport" resource prefix.
 */
package pl.norlato.application.gui.report.state;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class ArticleStateReportTablePanel extends BaseArticleStateReportTablePanel {
	public ArticleStateReportTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain,"articleStateReport",false);
	}
}
