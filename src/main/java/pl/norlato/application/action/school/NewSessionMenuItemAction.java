/*
 * Opens a dialog for a new school session. The dialog is obtained from SchoolSessionInfoDialog's
 * factory with the main frame as parent and shown through showDialogForNew.
 */
package pl.norlato.application.action.school;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.school.session.SchoolSessionInfoDialog;
import pl.norlato.application.login.action.AbstractBaseMenuItemAction;

public class NewSessionMenuItemAction extends AbstractBaseMenuItemAction {

    public NewSessionMenuItemAction(final AppMenuBar menuBar) throws Exception {
        super("newSessionItem.action", menuBar);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {

            // Without the permission, the method returns before the dialog factory is called.
            if (!checkPermision("action.school.newSession")) {
                return;
            }

            SchoolSessionInfoDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForNew();

        } catch (final Exception exc) {
            getAppMain().showException(null, exc);
        }
    }
}
