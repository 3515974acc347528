/*
 * Opens the numbering configuration of card outcome documents for editing, guarded by its own
 * permission key. The stored config is looked up by the ICardOutcomeDocument interface class. It
 * is passed to the shared DocumentNumberConfigDialog, the same dialog the other number-DAO based
 * actions use.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.cash.ICardOutcomeDocument;
import melrovel.pl.norlato.data.document.IDocumentNumberConfig;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigDialog;
import pl.norlato.dao.DAOManager;

public class CardOutcomeDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {

    public CardOutcomeDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.cardOutcomeDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.cardOutcomeDocument"))
                return;
            // The interface class is the lookup key, so passing a different document interface
            // here would open another document type's numbering.
            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(ICardOutcomeDocument.class);
            DocumentNumberConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(documentNumberConfig);
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
