/*
 * Opens the not-cash session table. A NotCashSessionTablePanel named notCashSessionTable is set to
 * TYPE_NOTCASH before being added to the central panel.
 */
package pl.norlato.application.action.school;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.school.session.table.NotCashSessionTablePanel;
import pl.norlato.application.login.action.AbstractBaseMenuItemAction;
import pl.norlato.application.model.school.SchoolCalendarModel;

public class NotCashSessionMenuItemAction extends AbstractBaseMenuItemAction {

	public NotCashSessionMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("notCashSessionItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			if (!checkPermision("action.school.notCashSession"))
				return;

			NotCashSessionTablePanel sessionTablePanel = new NotCashSessionTablePanel(getAppMain().getFrame(),
					getAppMain(), "notCashSessionTable", false);
			// The same panel class serves several menu items. Only the table name and this data
			// type constant distinguish this one.
			sessionTablePanel.initDataType(SchoolCalendarModel.TYPE_NOTCASH);
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(sessionTablePanel);
		} catch (Exception exc) {
			getAppMain().showException(null, exc);
		}

	}
}
