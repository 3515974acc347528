/*
 * Menu action that asks the connection application to check its database, printing any failure and
 * showing it through the exception display.
 */
package pl.norlato.application.action.file;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.connect.CMain;
import pl.norlato.application.connect.action.AbstractBaseMenuItemAction;

public class CheckDatabaseConfigMenuItemAction extends
		AbstractBaseMenuItemAction {

	public CheckDatabaseConfigMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("checkDatabaseConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		// The cast needs the menu bar's application to be a CMain; otherwise the
		// ClassCastException is caught and shown.
		try {
			((CMain)getAppMain()).checkDatabase();
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
