/*
 * Base for fiscal cash menu items: actionPerformed shows a warning and stops when the fiscal DAO's
 * isFiscalManagerData returns false, otherwise it hands the event to the subclass's
 * actionPerformed2; any exception is printed and shown in a dialog.
 */
package pl.norlato.application.action.cash.fiscal;

import java.awt.event.ActionEvent;

import pl.norlato.application.action.cash.AbstractCashMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.dao.DAOManager;

@SuppressWarnings("serial")
public abstract class AbstractFiscalCashMenuItemAction extends
		AbstractCashMenuItemAction {

	public AbstractFiscalCashMenuItemAction(String location, AppMenuBar menuBar)
			throws Exception {
		super(location, menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			if (!DAOManager.sharedInstance(getAppMain()).getFiscalDAO()
					.isFiscalManagerData()) {
				getAppMain().showWarning(null,
						getAppMain().getResourceLoader().getText(
								"fiscalNotActive.message"));
				return;
			}
			actionPerformed2(e);
		} catch (Exception ex) {
			ex.printStackTrace();
			getAppMain().showException(null, ex);
		}
	}

	/**
	 * Runs only after the fiscal check has passed; subclasses put their own work here.
	 */
	public abstract void actionPerformed2(ActionEvent e);

}
