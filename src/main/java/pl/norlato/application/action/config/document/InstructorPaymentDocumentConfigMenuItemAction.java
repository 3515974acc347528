/*
 * Opens the instructor payment document configuration dialog from a menu item, guarded by its
 * documentNumber permission key.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.instructorPaymentDocument.InstructorPaymentDocumentConfigDialog;

public class InstructorPaymentDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {

    public InstructorPaymentDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.instructorPaymentDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // When the check fails the method just returns; no dialog is created and this method
            // reports nothing.
            if (!checkPermision("action.config.documentNumber.instructorPaymentDocument"))
                return;
            // The dialog gets only the frame and main object; no config is passed in.
            InstructorPaymentDocumentConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit();
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
