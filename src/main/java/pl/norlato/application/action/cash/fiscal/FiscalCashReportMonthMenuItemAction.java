/*
 * Monthly fiscal report menu item: after the month-report permission and the inherited fiscal
 * check, actionPerformed2 opens a FiscalReportMonthDialog, showing any exception in a dialog.
 */
package pl.norlato.application.action.cash.fiscal;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.fiscal.gui.FiscalReportMonthDialog;

@SuppressWarnings("serial")
public class FiscalCashReportMonthMenuItemAction extends
		AbstractFiscalCashMenuItemAction {

	public FiscalCashReportMonthMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("fiscalCashReportMonthItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		if (!checkPermision("action.cash.fiscal.reportMonth"))
			return;
		super.actionPerformed(e);
	}
	
	public void actionPerformed2(ActionEvent e) {
		try {
			// Unlike the income and outcome items, this calls showDialog rather than
			// showDialogForNew.
			new FiscalReportMonthDialog(getAppMain()).showDialog();
		} catch (Exception ex) {
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}
	
}
