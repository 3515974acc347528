/*
 * Lets a user with the inventory document permission edit how inventory documents are numbered.
 * The number DAO returns the stored config for the IInventoryDocument class. The generic document
 * number dialog is then created and shown with that config.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.shop.IInventoryDocument;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigDialog;
import pl.norlato.dao.DAOManager;

public class InventoryDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {


    public InventoryDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.inventoryDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.inventoryDocument"))
                return;
            // Looked up by interface class; other actions in this package make the same call with
            // their own document interface to reach their numbering config.
            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(IInventoryDocument.class);
            DocumentNumberConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(documentNumberConfig);
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
