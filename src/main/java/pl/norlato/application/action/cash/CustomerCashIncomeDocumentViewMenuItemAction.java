/*
 * Opens the list view of customer cash income documents from the cash menu, once the user's
 * permission for that view is confirmed. The shared document GUI builds the panel, given the main
 * frame and the application as context.
 */
package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class CustomerCashIncomeDocumentViewMenuItemAction extends
		AbstractCashMenuItemAction {

	/**
	 * Tworzy akcje generowania dokumentu Przychód należności.
	 * 
	 * @param menu
	 *            menu zawierajace opcje
	 * @throws Exception
	 *             blad podczas tworzenia menu
	 */
	public CustomerCashIncomeDocumentViewMenuItemAction(AppMenuBar menu)
			throws Exception {
		super("customerCashIncomeDocumentViewItem.action", menu);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// When this check fails, the method returns before the panel is requested.
			if (!checkPermision("action.cash.customerIncomeDocumentView"))
				return;
			DocumentContext.documentGUI.showCustomerCashIncomeDocumentViewPanel(
					getAppMain().getFrame(), getAppMain());
		} catch (Exception exc) {
			// Failures are printed to the error stream and also shown to the user.
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}
	}

}
