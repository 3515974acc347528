/*
 * Opens the user work report through the shared report GUI after the permission check, reporting
 * any exception to the user.
 */
package pl.norlato.application.action.report.user;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;

public class ReportUserWorkMenuItemAction extends AbstractReportMenuItemAction {

	public ReportUserWorkMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportUserWorkItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Returning early on a false result leaves the menu action with no visible effect and
			// creates no report.
			if (!checkPermision("action.report.user.work"))
				return;

			ReportContext.reportGUI.showUserWorkReport(getAppMain().getFrame(), getAppMain());

		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}

	}

}
