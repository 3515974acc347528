/*
 * Shows the article stock state at a chosen date. After the permission check, a
 * ReportStateAtDayDialog is obtained from its createInstance factory and opened with
 * showDialogForAll.
 */
package pl.norlato.application.action.report.state;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.state.ReportStateAtDayDialog;

public class ReportArticleStateAtDateMenuItemAction extends AbstractReportMenuItemAction {

	public ReportArticleStateAtDateMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportArticleStateAtDateItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (!checkPermision("action.report.state.article.atDate"))
				return;

			// The dialog gets a null parent rather than the main frame, unlike the panels opened
			// by the sibling report items.
			ReportStateAtDayDialog.createInstance(null, getAppMain()).showDialogForAll();

		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}

	}

}
