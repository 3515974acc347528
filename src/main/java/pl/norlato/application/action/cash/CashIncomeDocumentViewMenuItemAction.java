package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class CashIncomeDocumentViewMenuItemAction extends
		AbstractCashMenuItemAction {

	/**
	 * Tworzy akcje generowania dokumentu Przychód Utargu.
	 * 
	 * @param menu
	 *            menu zawierajace opcje
	 * @throws Exception
	 *             blad podczas tworzenia menu
	 */
	public CashIncomeDocumentViewMenuItemAction(AppMenuBar menu)
			throws Exception {
		super("cashIncomeDocumentViewItem.action", menu);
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
			// The view permission is separate from the one for creating new income documents.
			if (!checkPermision("action.cash.incomeDocumentView"))
				return;
			DocumentContext.documentGUI.showCashIncomeDocumentViewPanel(
					getAppMain().getFrame(), getAppMain());
		} catch (Exception exc) {
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}
	}

}
