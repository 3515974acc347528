package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class CashOutcomeDocumentViewMenuItemAction extends
		AbstractCashMenuItemAction {

	/**
	 * Tworzy akcje generowania dokumentu Odpływ Utargu.
	 * 
	 * @param menu
	 *            menu zawierajace opcje
	 * @throws Exception
	 *             blad podczas tworzenia menu
	 */
	public CashOutcomeDocumentViewMenuItemAction(AppMenuBar menu)
			throws Exception {
		super("cashOutcomeDocumentViewItem.action", menu);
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
			// The view permission is distinct from the one for new outcome documents.
			if (!checkPermision("action.cash.outcomeDocumentView"))
				return;
			DocumentContext.documentGUI.showCashOutcomeDocumentViewPanel(
					getAppMain().getFrame(), getAppMain());
		} catch (Exception exc) {
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}
	}

}
