/*
 * Calls reportDay on the fiscal device. After the day-report permission and the inherited fiscal
 * check, actionPerformed2 creates a FiscalWorkerDialog whose fiscalConstruct loads the
 * fiscal-manager data, gets a FiscalManager from the factory, calls reportDay, then disposes the
 * dialog and shows a confirmation.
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
public class FiscalCashReportDayMenuItemAction extends AbstractFiscalCashMenuItemAction {

	public FiscalCashReportDayMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("fiscalCashReportDayItem.action", menuBar);
	}
	
	public void actionPerformed(ActionEvent e) {
		if (!checkPermision("action.cash.fiscal.reportDay"))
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
					fm.reportDay();
					dispose();
					getAppMain().showMessage(null, getResourceLoader().getText("fiscalCashReportDay.message"));
					return null;
				} finally {
					// fm is still null if the data load or factory call throws, so close is tried
					// only on a created manager, and its FiscalException is ignored so an earlier
					// exception still propagates.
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
