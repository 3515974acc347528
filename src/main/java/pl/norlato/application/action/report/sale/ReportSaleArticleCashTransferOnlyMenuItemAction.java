/*
 * Menu item action for the article sales report limited to cash and transfer payments; it checks a
 * permission and calls showSaleArticleReport with its flag set to true.
 */
package pl.norlato.application.action.report.sale;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportSaleArticleCashTransferOnlyMenuItemAction extends
		AbstractReportMenuItemAction {

	public ReportSaleArticleCashTransferOnlyMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("reportSaleArticleCashTransferOnlyItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// This permission key is also checked by ReportSaleArticleMenuItemAction, so a single
			// grant enables both menu items.
			if (!checkPermision("action.report.sale.article"))
				return;

			// The trailing true is the only difference from the plain article report item, which
			// passes false.
			ReportContext.reportGUI.showSaleArticleReport(this.getAppMain()
					.getFrame(), this.getAppMain(), true);
		} catch (Exception ex) {
			// An exception from the check or the report call is printed and passed to
			// showException, not rethrown.
			ex.printStackTrace();
			this.getAppMain().showException(null, ex);
		}
	}
}
