/*
 * Starts a new local-fee document by handing the main frame and the application to the shared
 * document GUI's local-fee action. It runs only when the permission key check passes, and it
 * builds on the shop menu item base rather than the cash one.
 */
package pl.norlato.application.action.cash.localFee;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.shop.AbstractShopMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class NewLocalFeeDocumentMenuItemAction extends AbstractShopMenuItemAction {

	public NewLocalFeeDocumentMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("newLocalFeeDocumentItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try{
			if(!checkPermision("action.cash.newLocalFeeDocument")) return;
			DocumentContext.documentGUI.localFeeDocumentAction(getAppMain().getFrame(), getAppMain());
		}catch(Exception exc){
			// The trace is printed first, then the application displays the failure with a null
			// parent.
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}
	}

}
