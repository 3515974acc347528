/*
 * Opens the local fee document configuration dialog from its menu item when the permission check
 * passes.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.localFeeDocument.LocalFeeDocumentConfigDialog;

public class LocalFeeDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {

    public LocalFeeDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.localFeeDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // Returning here skips the dialog entirely, and the catch block is not reached.
            if (!checkPermision("action.config.documentNumber.localFeeDocument"))
                return;
            // The dialog is created with the application frame and main object and started with no
            // argument.
            LocalFeeDocumentConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit();
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }
    }

}
