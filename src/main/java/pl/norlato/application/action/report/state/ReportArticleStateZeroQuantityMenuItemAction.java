/*
 * Opens the article state report variant whose action key accepts zero quantities. It delegates to
 * the shared report GUI after its own permission check.
 */
package pl.norlato.application.action.report.state;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportArticleStateZeroQuantityMenuItemAction extends AbstractReportMenuItemAction {

	public ReportArticleStateZeroQuantityMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportArticleStateAcceptZeroQuantityItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// This item has its own permission key, so access can be granted separately from the
			// plain article state report.
			if (!checkPermision("action.report.state.article.zeroQuantity"))
				return;

			ReportContext.reportGUI.showArticleStateAcceptZeroQuantityReport(getAppMain().getFrame(), getAppMain());
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}

	}

}
