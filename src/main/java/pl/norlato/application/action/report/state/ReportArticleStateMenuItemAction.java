/*
 * Opens the article stock state report by delegating to the shared report GUI with the main frame
 * and application, once the permission check passes.
 */
package pl.norlato.application.action.report.state;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportArticleStateMenuItemAction extends AbstractReportMenuItemAction {

	public ReportArticleStateMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportArticleStateItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (!checkPermision("action.report.state.article"))
				return;
			ReportContext.reportGUI.showArticleStateReport(getAppMain().getFrame(), getAppMain());
		} catch (Exception e1) {
			// Errors are both printed and displayed, which keeps the menu event handler from
			// throwing.
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}

	}

}
