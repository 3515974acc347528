/*
 * Opens the cash income document configuration dialog from a menu item once the permission check
 * passes.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.cashDocument.CashIncomeDocumentConfigDialog;

public class CashIncomeDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {

    public CashIncomeDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.cashIncomeDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.cashIncomeDocument"))
                return;
            // Unlike the number-DAO actions, nothing is loaded here: showDialogForEdit takes no
            // argument, so this action hands the dialog no config.
            CashIncomeDocumentConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit();
        } catch (Exception e1) {
            // Printed to standard error first, then passed to the application's showException with
            // null as the first argument.
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }
    }

}
