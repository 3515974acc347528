/*
 * Fast menu entry that logs the user out by calling the login application's logout action
 * directly, with no target action to forward to.
 */
package pl.norlato.application.action.fast;

import java.awt.event.ActionEvent;

import pl.norlato.application.login.LMain;
import pl.norlato.application.login.LMenuBar;

public class FastLogoutMenuItemAction extends BaseFastMenuItemAction {

	public FastLogoutMenuItemAction(LMenuBar menuBar) throws Exception {
		super("fastLogoutItem.action", menuBar, null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The cast assumes the menu bar's application is an LMain; any other type fails here and
		// is reported as an exception.
		try {
			((LMain)getAppMenuBar().getAppMain()).logoutAction(false);
        } catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
