/*
 * Opens the customer cash income document configuration dialog from its menu item; a failed
 * permission check returns before the dialog is created.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.cashDocument.CustomerCashIncomeDocumentConfigDialog;

public class CustomerCashIncomeDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {
    public CustomerCashIncomeDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.customerCashIncomeDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.customerCashIncomeDocument"))
                return;
            // The dialog's factory takes the application frame and main object, and editing starts
            // with no argument from this action, so whatever it edits is not chosen here.
            CustomerCashIncomeDocumentConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit();
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }

}
