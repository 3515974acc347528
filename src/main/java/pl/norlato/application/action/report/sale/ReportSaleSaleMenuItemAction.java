/*
 * Menu item action that checks the sales report permission when triggered and then asks the shared
 * report GUI to open the sales report over the main frame.
 */
package pl.norlato.application.action.report.sale;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportSaleSaleMenuItemAction extends AbstractReportMenuItemAction {

	public ReportSaleSaleMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportSaleSaleItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// When the check returns false, the handler stops here and the report is not opened.
			if (!checkPermision("action.report.sale.sale"))
				return;

			ReportContext.reportGUI.showSaleReport(getAppMain().getFrame(),
					getAppMain());
		} catch (Exception ex) {
			// An exception from either call is printed and then passed to showException.
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
}
