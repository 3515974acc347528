/*
 * Opens the short school session info report with the same gate-then-add sequence as the other
 * report items. The permission check comes first, then a ShortSchoolSessionInfoReportTablePanel is
 * passed to the shared report GUI.
 */
package pl.norlato.application.action.report.school;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.application.gui.report.school.ShortSchoolSessionInfoReportTablePanel;

public class ReportSchoolShortSessionInfoMenuItemAction extends AbstractReportMenuItemAction {

	public ReportSchoolShortSessionInfoMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportSchoolShortSessionInfoItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// A false result ends the handler before the panel constructor runs, so nothing is
			// created for a user without this permission.
			if (!checkPermision("action.report.school.shortSessionInfo"))
				return;

			ReportContext.reportGUI.addReportPanel(getAppMain(), new ShortSchoolSessionInfoReportTablePanel(
					getAppMain().getFrame(), getAppMain()));

		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}

	}

}
