/*
 * Menu action that shows the update dialog, built from the application's current update data. Any
 * failure is shown to the user.
 */
package pl.norlato.application.base.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.update.UpdateDialog;

public class UpdateMenuItemAction extends AbstractBaseMenuItemAction {

	public UpdateMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("updateItem.action", appMenuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The dialog comes from UpdateDialog.sharedInstance rather than a constructor call.
			// Exceptions here go to the user without a printed stack trace.
			UpdateDialog.sharedInstance(this.getAppMain(), this.getAppMain().getUpdateData()).showDialogForUpdate();
		} catch (Exception exc) {
			this.getAppMain().showException(null, exc);
		}
	}

}
