/*
 * Calls printCashState on the fiscal device. Once the permission and fiscal checks pass,
 * actionPerformed2 creates a FiscalWorkerDialog whose fiscalConstruct builds a FiscalManager from
 * the stored fiscal-manager data, calls printCashState, disposes the dialog and shows a
 * confirmation message.
 */
package pl.norlato.application.action.cash.fiscal;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.fiscal.FiscalManager;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.dao.DAOManager;
import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.FiscalManagerFactory;
import pl.norlato.fiscal.gui.FiscalWorkerDialog;

@SuppressWarnings("serial")
public class FiscalCashPrintStateMenuItemAction extends
		AbstractFiscalCashMenuItemAction {

	public FiscalCashPrintStateMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("fiscalCashPrintStateItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		if (!checkPermision("action.cash.fiscal.printState"))
			return;
		super.actionPerformed(e);
	}
	
	public void actionPerformed2(ActionEvent e) {
		new FiscalWorkerDialog(getAppMain()) {

			public Object fiscalConstruct() throws Exception {
				FiscalManager fm = null;
				try {
					FiscalManagerData fiscalManagerData = DAOManager.sharedInstance(getAppMain()).getFiscalDAO().getFiscalManagerData();
					fm = FiscalManagerFactory.getFiscalManager(fiscalManagerData);
					// An exception here skips dispose and the message and leaves fiscalConstruct
					// after the finally block has closed the manager.
					fm.printCashState();
					dispose();
					getAppMain().showMessage(null, getResourceLoader().getText("fiscalCashPrintState.message"));
					return null;
				} finally {
					// Only a manager the factory returned is closed; a FiscalException on close is
					// swallowed so it cannot replace an earlier exception.
					if (fm != null) {
						try {
							fm.close();
						} catch (FiscalException e) {
						}
					}
				}
			}
			
		};
	}
	
}
