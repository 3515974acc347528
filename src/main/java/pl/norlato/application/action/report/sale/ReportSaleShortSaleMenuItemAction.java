/*
 * Menu item action that checks the short sales permission and then has the shared report GUI open
 * the short sales report over the main frame.
 */
package pl.norlato.application.action.report.sale;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportSaleShortSaleMenuItemAction extends
		AbstractReportMenuItemAction {

	public ReportSaleShortSaleMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("reportSaleShortSaleItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// A false result returns before the report is requested.
			if (!checkPermision("action.report.sale.shortSale"))
				return;

			ReportContext.reportGUI.showShortSaleReport(getAppMain().getFrame(),
					getAppMain());
		} catch (Exception ex) {
			// An exception from the permission check or the report call is printed and passed to
			// showException, so it does not leave the handler.
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
}
