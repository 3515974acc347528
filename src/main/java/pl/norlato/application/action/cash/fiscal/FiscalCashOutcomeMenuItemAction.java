/*
 * Fiscal cash-outcome menu item: the outcome permission is checked first, then the inherited
 * fiscal check, and actionPerformed2 opens a FiscalCashOutcomeDialog for a new entry, showing any
 * exception in a dialog.
 */
package pl.norlato.application.action.cash.fiscal;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.fiscal.gui.FiscalCashOutcomeDialog;

@SuppressWarnings("serial")
public class FiscalCashOutcomeMenuItemAction extends
		AbstractFiscalCashMenuItemAction {

	public FiscalCashOutcomeMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("fiscalCashOutcomeItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		// A denied permission returns before any DAO access.
		if (!checkPermision("action.cash.fiscal.outcome"))
			return;
		super.actionPerformed(e);
	}

	public void actionPerformed2(ActionEvent e) {
		try {
			new FiscalCashOutcomeDialog(getAppMain()).showDialogForNew();
		} catch (Exception ex) {
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
	
}
