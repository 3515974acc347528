/*
 * Edits the numbering configuration of other outcome documents. After the permission check, the
 * number DAO is asked for the config stored for IOtherOutcomeDocument. That object is then passed
 * to showDialogForEdit on a new generic document number dialog.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.cash.IOtherOutcomeDocument;
import melrovel.pl.norlato.data.document.IDocumentNumberConfig;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigDialog;
import pl.norlato.dao.DAOManager;

public class OtherOutcomeDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {


    public OtherOutcomeDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.otherOutcomeDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.otherOutcomeDocument"))
                return;
            // Fetched before the dialog is built; if this call throws, the exception is printed
            // and sent to showException, and no dialog is created.
            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(IOtherOutcomeDocument.class);
            DocumentNumberConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(documentNumberConfig);
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
