/*
 * Menu action that opens the sale order document configuration dialog for editing once the user
 * passes a permission check, reporting any failure through the main application's exception
 * display.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.saleOrderDocument.SaleOrderDocumentConfigDialog;

public class SaleOrderDocumentConfigMenuItemAction extends
		AbstractConfigMenuItemAction {

	public SaleOrderDocumentConfigMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("config.saleOrderDocumentItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// A denied permission returns at once; the dialog is only built after this check
			// succeeds.
			if(!checkPermision("action.config.documentNumber.saleOrderDocument"))
				return;
			
			// The dialog gets the main frame as its parent.
			SaleOrderDocumentConfigDialog.createInstance(getAppMain().getFrame(),
					getAppMain()).showDialogForEdit();
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
