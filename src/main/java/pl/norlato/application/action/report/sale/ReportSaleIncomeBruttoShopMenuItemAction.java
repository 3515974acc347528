/*
 * Menu item action that checks the gross shop income permission and then asks the shared report
 * GUI to open that report over the main frame.
 */
package pl.norlato.application.action.report.sale;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportSaleIncomeBruttoShopMenuItemAction extends
		AbstractReportMenuItemAction {

	public ReportSaleIncomeBruttoShopMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("reportSaleIncomeBruttoShopItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// This key differs from the "action.report.sale.incomeShop" key used by the plain shop
			// income item, so each can be granted on its own.
			if (!checkPermision("action.report.sale.incomeBruttoShop"))
				return;

			ReportContext.reportGUI.showIncomeBruttoShopReport(getAppMain()
					.getFrame(), getAppMain());
		} catch (Exception ex) {
			// An exception from the check or from opening the report is printed and passed to
			// showException.
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
}
