/*
 * Opens the local-fee document view panel through the shared document GUI, with the main frame as
 * its owner, once checkPermision accepts the cash view key.
 */
package pl.norlato.application.action.cash.localFee;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.cash.AbstractCashMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class LocalFeeDocumentViewMenuItemAction extends AbstractCashMenuItemAction {

	public LocalFeeDocumentViewMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("localFeeDocumentViewItem.action", menuBar);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try{
			// A false result ends the action silently, before any panel is built.
			if(!checkPermision("action.cash.localFeeDocumentView")) return;

			DocumentContext.documentGUI.showLocalFeeDocumentViewPanel(getAppMain().getFrame(), 
					getAppMain());
		}catch(Exception e1){
			// Any exception from the check or the panel call lands here. It is printed to standard
			// error and then shown by the application with no parent component.
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}

}
