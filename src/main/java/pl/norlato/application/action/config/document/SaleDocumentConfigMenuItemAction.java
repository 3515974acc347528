/*
 * Menu action that opens the sale document configuration dialog for editing after a permission
 * check; any exception is printed and then shown to the user through the main application.
 */
package pl.norlato.application.action.config.document;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.config.AbstractConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.config.saleDocument.SaleDocumentConfigDialog;

public class SaleDocumentConfigMenuItemAction extends
		AbstractConfigMenuItemAction {

	public SaleDocumentConfigMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("config.saleDocumentItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// A refused permission ends the action quietly, so the dialog is never created.
			if (!checkPermision("action.config.documentNumber.saleDocument"))
				return;

			SaleDocumentConfigDialog.createInstance(getAppMain().getFrame(),
					getAppMain()).showDialogForEdit();
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
