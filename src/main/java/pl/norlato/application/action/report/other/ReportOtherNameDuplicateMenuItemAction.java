/*
 * Menu item action that first checks the name-duplicate permission and then asks the shared report
 * GUI to open the name duplicate report over the main frame.
 */
package pl.norlato.application.action.report.other;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportOtherNameDuplicateMenuItemAction extends
		AbstractReportMenuItemAction {

	public ReportOtherNameDuplicateMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("reportOtherNameDuplicateMenu.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// A false result ends the handler before the report is requested.
			if (!checkPermision("action.report.other.nameDuplicate"))
				return;

			ReportContext.reportGUI.showOtherNameDuplicateReport(getAppMain()
					.getFrame(), getAppMain());
		} catch (Exception ex) {
			// An exception thrown while checking or opening the report is printed and passed to
			// showException, so it is not rethrown to the caller.
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
}
