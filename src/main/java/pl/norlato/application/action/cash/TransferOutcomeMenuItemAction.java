/*
 * Cash menu action that, when checkPermision allows the transfer-outcome action, passes the
 * application frame and main object to the shared document GUI's transferOutcomeDocumentAction and
 * shows any exception in a dialog.
 */
package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

@SuppressWarnings("serial")
public class TransferOutcomeMenuItemAction extends AbstractCashMenuItemAction {

	public TransferOutcomeMenuItemAction(AppMenuBar menuBar)
			throws Exception {
		super("transferOutcomeItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// A false result ends the action before any document code runs.
			if (!checkPermision("action.cash.newTransferOutcomeDocument"))
				return;
			DocumentContext.documentGUI.transferOutcomeDocumentAction(getAppMain().getFrame(),getAppMain());
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
	
}
