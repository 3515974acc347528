/*
 * Opens a session table of instructor sessions marked not paid. A NotCashSessionTablePanel is
 * built with its own table name, switched to the TYPE_INSTRUCTOR_NOTPAID data type, then added to
 * the central panel.
 */
package pl.norlato.application.action.school;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.school.session.table.NotCashSessionTablePanel;
import pl.norlato.application.login.action.AbstractBaseMenuItemAction;
import pl.norlato.application.model.school.SchoolCalendarModel;

public class InstructorNotPaymentSessionMenuItemAction extends AbstractBaseMenuItemAction {

	public InstructorNotPaymentSessionMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("instructorNotPaymentSessionItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (!checkPermision("action.school.instructorNotPaymentSession"))
				return;

			NotCashSessionTablePanel sessionTablePanel = new NotCashSessionTablePanel(getAppMain().getFrame(),
					getAppMain(), "instructorNotPaymentSessionTable", false);
			// The data type is set before the panel is added, so the panel is already configured
			// for this view when it is shown.
			sessionTablePanel.initDataType(SchoolCalendarModel.TYPE_INSTRUCTOR_NOTPAID);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(sessionTablePanel);
		} catch (Exception exc) {
			getAppMain().showException(null, exc);
		}
	}

}
