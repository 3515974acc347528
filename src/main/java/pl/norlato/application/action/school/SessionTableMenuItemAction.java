/*
 * Opens the general session table. It reuses NotCashSessionTablePanel under the table name
 * sessionTable with data type TYPE_TABLE, and adds the panel to the central panel after the
 * permission check passes.
 */
package pl.norlato.application.action.school;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.school.session.table.NotCashSessionTablePanel;
import pl.norlato.application.login.action.AbstractBaseMenuItemAction;
import pl.norlato.application.model.school.SchoolCalendarModel;

public class SessionTableMenuItemAction extends AbstractBaseMenuItemAction {

	public SessionTableMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("sessionTableItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (!checkPermision("action.school.sessionTable"))
				return;

			NotCashSessionTablePanel sessionTablePanel = new NotCashSessionTablePanel(getAppMain().getFrame(),
					getAppMain(), "sessionTable", false);
			sessionTablePanel.initDataType(SchoolCalendarModel.TYPE_TABLE);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(sessionTablePanel);
		} catch (Exception exc) {
			// Exceptions, including failures while building the panel, are displayed to the user
			// but not printed.
			getAppMain().showException(null, exc);
		}
	}
}
