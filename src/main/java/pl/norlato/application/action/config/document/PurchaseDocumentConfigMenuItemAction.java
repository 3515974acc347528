/*
 * Lets a permitted user edit how purchase documents are numbered. The stored IDocumentNumberConfig
 * for the IPurchaseDocument class is read from the number DAO. It is then passed to a newly
 * created DocumentNumberConfigDialog.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.shop.IPurchaseDocument;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigDialog;
import pl.norlato.dao.DAOManager;

public class PurchaseDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {


    public PurchaseDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.purchaseDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // Without this permission the method returns before any DAO access.
            if (!checkPermision("action.config.documentNumber.purchaseDocument"))
                return;
            // The lookup comes before the dialog is created, so a failure reaches the catch block
            // with no dialog opened.
            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(IPurchaseDocument.class);
            DocumentNumberConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(documentNumberConfig);
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
