/*
 * Calls openCash on the fiscal device. After the permission and fiscal checks, actionPerformed2
 * creates a FiscalWorkerDialog whose fiscalConstruct builds a FiscalManager from the stored
 * fiscal-manager data, calls openCash, disposes the dialog and shows a confirmation message.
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
public class FiscalCashOpenCashMenuItemAction extends AbstractFiscalCashMenuItemAction {

	public FiscalCashOpenCashMenuItemAction(AppMenuBar menuBar) throws Exception  {
		super("fiscalCashOpenCashItem.action",menuBar);
	}
	
	public void actionPerformed(ActionEvent e) {
		if (!checkPermision("action.cash.fiscal.openCash"))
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
					fm.openCash();
					dispose();
					getAppMain().showMessage(null, getResourceLoader().getText("fiscalCashOpenCash.message"));
					// Returns null because the outcome is reported as a message, not passed back.
					return null;
				} finally {
					// fm is still null if loading the data or the factory call throws, so close is
					// tried only on a created manager; a FiscalException from close is dropped.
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
