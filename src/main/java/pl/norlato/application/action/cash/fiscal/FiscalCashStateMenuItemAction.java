/*
 * Reads and shows the cash amount reported by the fiscal device. After the permission and fiscal
 * checks, actionPerformed2 creates a FiscalWorkerDialog whose fiscalConstruct builds a
 * FiscalManager from stored data, reads cashState, disposes the dialog and shows the amount
 * formatted into a resource message.
 */
package pl.norlato.application.action.cash.fiscal;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.text.NumberFormat;

import melrovel.pl.norlato.fiscal.FiscalManager;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.dao.DAOManager;
import pl.norlato.fiscal.FiscalException;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.FiscalManagerFactory;
import pl.norlato.fiscal.gui.FiscalWorkerDialog;

@SuppressWarnings("serial")
public class FiscalCashStateMenuItemAction extends AbstractFiscalCashMenuItemAction {

	public FiscalCashStateMenuItemAction(AppMenuBar menuBar) throws Exception  {
		super("fiscalCashStateItem.action",menuBar);
	}
	
	public void actionPerformed(ActionEvent e) {
		if (!checkPermision("action.cash.fiscal.state"))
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
					double cash = fm.cashState();
					dispose();
					// Default-locale number format fixed at exactly two decimals, so 1234.5
					// becomes 1,234.50 in an English locale; grouping and decimal separators
					// follow the locale.
					NumberFormat numberFormat = NumberFormat.getNumberInstance(); 
					numberFormat.setMinimumFractionDigits(2);
					numberFormat.setMaximumFractionDigits(2);
					// The formatted amount fills the first argument placeholder of the
					// fiscalCashState.message text through MessageFormat.
					getAppMain().showMessage(null, MessageFormat.format(getResourceLoader().getText("fiscalCashState.message"),numberFormat.format(cash)));
					return null;
				} finally {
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
