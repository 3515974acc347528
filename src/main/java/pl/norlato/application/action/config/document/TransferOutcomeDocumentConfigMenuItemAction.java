/*
 * Menu action that edits the document numbering settings for transfer outcome documents. After a
 * permission check it loads the numbering config for that document type through the shared DAO
 * manager, then hands it to the generic number config dialog for editing.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.cash.ITransferOutcomeDocument;
import melrovel.pl.norlato.data.document.IDocumentNumberConfig;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigDialog;
import pl.norlato.dao.DAOManager;

public class TransferOutcomeDocumentConfigMenuItemAction extends
		AbstractConfigMenuItemAction {

	public TransferOutcomeDocumentConfigMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("config.transferOutcomeDocumentItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			if(!checkPermision("action.config.documentNumber.transferOutcomeDocument"))
				return;
			
			// The config is looked up by the document interface class, so this lookup is keyed by
			// document type.
			IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(ITransferOutcomeDocument.class);
			
			// Loading happens before the dialog is created, so a DAO failure is reported without
			// any dialog showing.
			DocumentNumberConfigDialog.createInstance(getAppMain().getFrame(),
					getAppMain()).showDialogForEdit(documentNumberConfig);
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
