/*
 * Menu item action that checks the shop income permission and then asks the shared report GUI to
 * show the income report over the main frame.
 */
package pl.norlato.application.action.report.sale;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportShopIncomeMenuItemAction extends
		AbstractReportMenuItemAction {

	public ReportShopIncomeMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportShopIncomeItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// This key is in the "action.report.shop" group, not the "action.report.sale" keys
			// checked by the other items in this package.
			if (!checkPermision("action.report.shop.income"))
				return;

			ReportContext.reportGUI.showIncomeReport(getAppMain().getFrame(),
					getAppMain());
		} catch (Exception ex) {
			// A failure is printed and passed to showException, not rethrown.
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
}
