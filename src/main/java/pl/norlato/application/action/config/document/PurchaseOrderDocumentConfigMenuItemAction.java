/*
 * Edits the numbering configuration of purchase order documents, which have their own permission
 * key and their own IPurchaseOrderDocument lookup, apart from purchase documents. The config is
 * read through DAOManager's shared instance and number DAO. It is then edited in the generic
 * DocumentNumberConfigDialog.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.shop.IPurchaseOrderDocument;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigDialog;
import pl.norlato.dao.DAOManager;

public class PurchaseOrderDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {


    public PurchaseOrderDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.purchaseOrderDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.purchaseOrderDocument"))
                return;
            // Keyed by IPurchaseOrderDocument rather than IPurchaseDocument, so this action asks
            // for a different config than the purchase document action.
            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(IPurchaseOrderDocument.class);
            DocumentNumberConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(documentNumberConfig);
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
