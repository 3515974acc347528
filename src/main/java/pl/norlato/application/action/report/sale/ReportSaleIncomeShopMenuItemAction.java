/*
 * Menu item action that checks the shop income permission and then has the shared report GUI open
 * the shop income report over the main frame.
 */
package pl.norlato.application.action.report.sale;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportSaleIncomeShopMenuItemAction extends
		AbstractReportMenuItemAction {

	public ReportSaleIncomeShopMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("reportSaleIncomeShopItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// This is not the "action.report.shop.income" key that ReportShopIncomeMenuItemAction
			// checks, so the two items are permitted separately.
			if (!checkPermision("action.report.sale.incomeShop"))
				return;

			ReportContext.reportGUI.showIncomeShopReport(getAppMain()
					.getFrame(), getAppMain());
		} catch (Exception ex) {
			// A failure is printed and passed to showException, not rethrown.
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
}
