/*
 * Fiscal cash-income menu item: its override checks the income permission before the inherited
 * fiscal check runs, then actionPerformed2 opens a FiscalCashIncomeDialog for a new entry.
 */
package pl.norlato.application.action.cash.fiscal;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.fiscal.gui.FiscalCashIncomeDialog;

@SuppressWarnings("serial")
public class FiscalCashIncomeMenuItemAction extends
		AbstractFiscalCashMenuItemAction {

	public FiscalCashIncomeMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("fiscalCashIncomeItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		// Checking the permission before calling super keeps a denied user from reaching the
		// fiscal DAO lookup.
		if (!checkPermision("action.cash.fiscal.income"))
			return;
		super.actionPerformed(e);
	}

	public void actionPerformed2(ActionEvent e) {
		try {
			new FiscalCashIncomeDialog(getAppMain()).showDialogForNew();
		} catch (Exception ex) {
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
	
}
