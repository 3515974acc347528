/*
 * Edits the numbering configuration of income documents. After the permission check, the stored
 * IDocumentNumberConfig for IIncomeDocument is read through DAOManager's shared instance and its
 * number DAO. The result is then opened in the generic DocumentNumberConfigDialog.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.shop.IIncomeDocument;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigDialog;
import pl.norlato.dao.DAOManager;

public class IncomeDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {


    public IncomeDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.incomeDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.incomeDocument"))
                return;
            // DAOManager.sharedInstance is given the application main object on each call, and the
            // lookup runs before the dialog exists, so a failure here opens no dialog.
            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(IIncomeDocument.class);
            DocumentNumberConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(documentNumberConfig);
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
