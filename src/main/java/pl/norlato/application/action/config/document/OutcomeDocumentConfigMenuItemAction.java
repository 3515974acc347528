/*
 * Opens the numbering configuration of outcome documents for editing. The config is keyed by the
 * IOutcomeDocument class in the number DAO, reached through the shared DAOManager. It is then
 * shown in DocumentNumberConfigDialog, like the other numbered document types.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.shop.IOutcomeDocument;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigDialog;
import pl.norlato.dao.DAOManager;

public class OutcomeDocumentConfigMenuItemAction extends AbstractConfigMenuItemAction {


    public OutcomeDocumentConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("config.outcomeDocumentItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.documentNumber.outcomeDocument"))
                return;
            // This key is IOutcomeDocument from the shop package, not the cash package types used
            // by the card outcome and other outcome actions.
            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(IOutcomeDocument.class);
            DocumentNumberConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(documentNumberConfig);
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }

    }


}
