/*
 * Opens the school session info report. After the permission check passes, a
 * SchoolSessionInfoReportTablePanel is built on the main frame and handed to the shared report
 * GUI's addReportPanel.
 */
package pl.norlato.application.action.report.school;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.application.gui.report.school.SchoolSessionInfoReportTablePanel;

public class ReportSchoolSessionInfoMenuItemAction extends AbstractReportMenuItemAction {

	public ReportSchoolSessionInfoMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportSchoolSessionInfoItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (!checkPermision("action.report.school.sessionInfo"))
				return;

			ReportContext.reportGUI.addReportPanel(getAppMain(), new SchoolSessionInfoReportTablePanel(getAppMain()
					.getFrame(), getAppMain()));

		} catch (Exception e1) {
			// Any exception, including one thrown while constructing the panel, is printed and
			// then reported to the user.
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}

	}

}
