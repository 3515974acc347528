/*
 * Menu action that opens the customer cash outcome document configuration dialog, after checking
 * the matching documentNumber permission key.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.cashDocument.CustomerCashOutcomeDocumentConfigDialog;

public class CustomerCashOutcomeDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {
    public CustomerCashOutcomeDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.customerCashOutcomeDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.customerCashOutcomeDocument"))
                return;
            // An exception thrown while creating or showing the dialog is caught below, printed,
            // and passed to showException, so it never propagates out of actionPerformed.
            CustomerCashOutcomeDocumentConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit();
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }
    }
}
