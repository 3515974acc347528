/*
 * Opens the reservation lesson document configuration dialog once the
 * "action.config.documentNumber.reservationLessonDocument" permission check passes.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.reservationLessonDocument.ReservationLessonDocumentConfigDialog;

public class ReservationLessonDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {


    public ReservationLessonDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.reservationLessonDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.reservationLessonDocument"))
                return;
            // A dedicated dialog class, separate from the lesson document one, is created and
            // shown with no config passed in. Exceptions from either step are printed and then
            // passed to showException with a null first argument.
            ReservationLessonDocumentConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit();
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
