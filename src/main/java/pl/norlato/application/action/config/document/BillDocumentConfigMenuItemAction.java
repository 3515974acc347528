/*
 * Lets a permitted user edit how bill documents are numbered. The action reads the stored number
 * config for IBillDocument through the shared DAO manager's number DAO. It then hands that config
 * to the generic document number dialog for editing.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.facture.IBillDocument;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigDialog;
import pl.norlato.dao.DAOManager;

public class BillDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {


    public BillDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.billDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.billDocument"))
                return;
            // The config is fetched before the dialog is created, so a lookup that throws creates
            // no dialog and goes straight to the catch block.
            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(IBillDocument.class);
            DocumentNumberConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(documentNumberConfig);
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }
}
