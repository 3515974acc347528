/*
 * Menu action that opens the registration dialog in edit mode. Any exception from building or
 * showing the dialog is printed and shown to the user.
 */
package pl.norlato.application.base.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.AppToolBar;
import pl.norlato.application.register.RegisterDialog;

public class RegisterMenuItemAction extends AbstractBaseMenuItemAction {

	public RegisterMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("registerItem.action", appMenuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The program, version and type codes come from static constants on AppToolBar, not
			// from the menu bar or the application object.
			new RegisterDialog(getAppMain(), AppToolBar.PROGRAM_CODE, AppToolBar.VERSION_CODE, AppToolBar.TYPE_CODE).showDialogForEdit();
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
		
	}

}
