/*
 * Opens the list view of customer cash outcome documents, after confirming the user holds the
 * matching view permission. Panel creation is delegated to the shared document GUI with the main
 * frame and the application.
 */
package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class CustomerCashOutcomeDocumentViewMenuItemAction extends
		AbstractCashMenuItemAction {

	/**
	 * Tworzy akcje generowania dokumentu Odpływ należności.
	 * 
	 * @param menu
	 *            menu zawierajace opcje
	 * @throws Exception
	 *             blad podczas tworzenia menu
	 */
	public CustomerCashOutcomeDocumentViewMenuItemAction(AppMenuBar menu)
			throws Exception {
		super("customerCashOutcomeDocumentViewItem.action", menu);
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
			// A failed check leaves the method before the document GUI is called.
			if (!checkPermision("action.cash.customerOutcomeDocumentView"))
				return;
			DocumentContext.documentGUI
					.showCustomerCashOutcomeDocumentViewPanel(getAppMain()
							.getFrame(), getAppMain());
		} catch (Exception exc) {
			// Any exception is printed and then reported to the user.
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}
	}

}
