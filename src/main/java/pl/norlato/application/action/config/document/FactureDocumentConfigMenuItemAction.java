/*
 * Opens the facture document configuration dialog for editing once the
 * "action.config.documentNumber.factureDocument" permission check succeeds.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.factureDocument.FactureDocumentConfigDialog;

public class FactureDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {


    public FactureDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.factureDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.factureDocument"))
                return;
            // This type has its own dialog class instead of the generic number dialog, and this
            // action gives it no config, so nothing is loaded through the DAO here.
            FactureDocumentConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit();
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
