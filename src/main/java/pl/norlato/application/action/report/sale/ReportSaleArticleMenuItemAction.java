/*
 * Menu item action for the full article sales report; it checks a permission and calls
 * showSaleArticleReport with its flag set to false.
 */
package pl.norlato.application.action.report.sale;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportSaleArticleMenuItemAction extends
		AbstractReportMenuItemAction {

	public ReportSaleArticleMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportSaleArticleItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// This is the same permission key as in the cash and transfer variant, so both items
			// are allowed or denied together.
			if (!checkPermision("action.report.sale.article"))
				return;

			// Passing false here selects the unrestricted variant, whereas the cash and transfer
			// item passes true.
			ReportContext.reportGUI.showSaleArticleReport(this.getAppMain()
					.getFrame(), this.getAppMain(), false);
		} catch (Exception ex) {
			// A failure is printed and passed to showException, so it does not leave the handler.
			ex.printStackTrace();
			this.getAppMain().showException(null, ex);
		}
	}
}
