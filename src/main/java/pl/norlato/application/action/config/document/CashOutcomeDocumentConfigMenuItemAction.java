/*
 * Opens the cash outcome document configuration dialog for editing, but only if the
 * "action.config.documentNumber.cashOutcomeDocument" permission check passes.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.cashDocument.CashOutcomeDocumentConfigDialog;

public class CashOutcomeDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {

    public CashOutcomeDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.cashOutcomeDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.cashOutcomeDocument"))
                return;
            // The dialog is created and shown in one chained call and is given no config; an
            // exception from either step lands in the catch below.
            CashOutcomeDocumentConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit();
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
