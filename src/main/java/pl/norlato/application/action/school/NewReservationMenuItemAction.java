/*
 * Opens a dialog for entering a new school reservation. The dialog comes from
 * SchoolReservationInfoDialog's factory, is parented to the main frame and is opened through
 * showDialogForNew.
 */
package pl.norlato.application.action.school;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.school.session.SchoolReservationInfoDialog;
import pl.norlato.application.login.action.AbstractBaseMenuItemAction;

public class NewReservationMenuItemAction extends AbstractBaseMenuItemAction {

    public NewReservationMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("newReservationItem.action", menuBar);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {

            if (!checkPermision("action.school.newReservation")) {
                return;
            }

            SchoolReservationInfoDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForNew();

        } catch (Exception exc) {
            // Exceptions are only displayed, not printed, and they stay inside the handler.
            getAppMain().showException(null, exc);
        }
    }
}
