/*
 * Menu item action that checks the shop outcome permission and then asks the shared report GUI to
 * show the outcome report over the main frame.
 */
package pl.norlato.application.action.report.sale;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportShopOutcomeMenuItemAction extends
		AbstractReportMenuItemAction {

	public ReportShopOutcomeMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("reportShopOutcomeItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// When this returns false the handler exits and showOutcomeReport is not called.
			if (!checkPermision("action.report.shop.outcome"))
				return;

			ReportContext.reportGUI.showOutcomeReport(getAppMain().getFrame(),
					getAppMain());
		} catch (Exception ex) {
			// An exception from the check or the report call is printed and passed to
			// showException, so it does not leave the handler.
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
}
