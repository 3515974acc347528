/*
 * Opens the school instructor report from its menu item. A permission check gates creation of an
 * InstructorReportTablePanel, which the shared report GUI then adds.
 */
package pl.norlato.application.action.report.school;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.report.AbstractReportMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.report.ReportContext;
import pl.norlato.application.gui.report.school.InstructorReportTablePanel;

public class ReportSchoolInstructorMenuItemAction extends AbstractReportMenuItemAction {

	public ReportSchoolInstructorMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("reportSchoolInstructorItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (!checkPermision("action.report.school.instructor"))
				return;

			ReportContext.reportGUI.addReportPanel(getAppMain(), new InstructorReportTablePanel(getAppMain()
					.getFrame(), getAppMain()));

		} catch (Exception e1) {
			// Failures are printed to standard error and also shown to the user, so nothing
			// escapes the event handler.
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}

	}

}
