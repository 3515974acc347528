/*
 * Menu item action that checks a permission when triggered and then asks the shared report GUI to
 * open the local fee position report over the main application frame.
 */
package pl.norlato.application.action.report.localFee;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportLocalFeePositionMenuItemAction extends
		AbstractReportMenuItemAction {

	public ReportLocalFeePositionMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("reportLocalFeePositionItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// If the check returns false, the handler returns without opening the report.
			if (!checkPermision("action.report.localFee.position"))
				return;

			ReportContext.reportGUI.showLocalFeePositionReport(getAppMain()
					.getFrame(), getAppMain());
		} catch (Exception ex) {
			// An exception from the check or the report call is printed and then passed to
			// showException, so it does not leave the handler.
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
}
