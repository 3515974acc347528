/*
 * Menu item action that checks the code-duplicate permission when triggered and then has the
 * shared report GUI open the code duplicate report over the main frame.
 */
package pl.norlato.application.action.report.other;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportOtherCodeDuplicateMenuItemAction extends
		AbstractReportMenuItemAction {

	public ReportOtherCodeDuplicateMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("reportOtherCodeDuplicateMenu.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// When this returns false the report is not opened and nothing further happens here.
			if (!checkPermision("action.report.other.codeDuplicate"))
				return;

			ReportContext.reportGUI.showOtherCodeDuplicateReport(getAppMain()
					.getFrame(), getAppMain());
		} catch (Exception ex) {
			// An exception from the permission check or the report call is printed to standard
			// error and passed to showException, not rethrown.
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
}
