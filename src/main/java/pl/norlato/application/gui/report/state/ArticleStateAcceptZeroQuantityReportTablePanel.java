/*
 * Article state report panel that passes true for acceptZeroQuantity to its table model and uses
 * the "articleStateAcceptZeroQuantityReport" resource prefix.
 */
package pl.norlato.application.gui.report.state;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class ArticleStateAcceptZeroQuantityReportTablePanel extends BaseArticleStateReportTablePanel {
	public ArticleStateAcceptZeroQuantityReportTablePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent,appMain,"articleStateAcceptZeroQuantityReport",true);
	}
}
