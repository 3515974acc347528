package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class FactureDocumentViewMenuItemAction extends
		AbstractCashMenuItemAction {

	/**
	 * Tworzy akcje wyswietlania widoku dokumentow faktur.
	 * 
	 * @param menu
	 *            menu zawierajace opcje
	 * @throws Exception
	 *             blad podczas tworzenia menu
	 */
	public FactureDocumentViewMenuItemAction(AppMenuBar menu) throws Exception {
		super("factureDocumentViewItem.action", menu);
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
			// Returning here means the facture view is never requested.
			if (!checkPermision("action.cash.factureDocumentView"))
				return;
			DocumentContext.documentGUI.showFactureDocumentViewPanel(
					getAppMain().getFrame(), getAppMain());
		} catch (Exception exc) {
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}
	}

}
