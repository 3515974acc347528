package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class BillDocumentViewMenuItemAction extends AbstractCashMenuItemAction {

	/**
	 * Tworzy akcje wyswietlania widoku dokumentow rachunkow.
	 * 
	 * @param menu
	 *            menu zawierajace opcje
	 * @throws Exception
	 *             blad podczas tworzenia menu
	 */
	public BillDocumentViewMenuItemAction(AppMenuBar menu) throws Exception {
		super("billDocumentViewItem.action", menu);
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
			// A failed permission check ends the action silently here, before any panel is opened.
			if (!checkPermision("action.cash.billDocumentView"))
				return;
			DocumentContext.documentGUI.showBillDocumentViewPanel(getAppMain()
					.getFrame(), getAppMain());
		} catch (Exception exc) {
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}
	}

}
