package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class CardOutcomeDocumentViewMenuItemAction extends
		AbstractCashMenuItemAction {

	/**
	 * Tworzy akcje wyswietlania widoku dokumentow odplywu kartowego.
	 * 
	 * @param menu
	 *            menu zawierajace opcje
	 * @throws Exception
	 *             blad podczas tworzenia menu
	 */
	public CardOutcomeDocumentViewMenuItemAction(AppMenuBar menu)
			throws Exception {
		super("cardOutcomeDocumentViewItem.action", menu);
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
			// Without the permission the method returns before the view panel is requested.
			if (!checkPermision("action.cash.cardOutcomeDocumentView"))
				return;
			DocumentContext.documentGUI.showCardOutcomeDocumentViewPanel(
					getAppMain().getFrame(), getAppMain());
		} catch (Exception exc) {
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}
	}

}
