/*
 * When triggered, it runs checkPermision with "action.shop.newBuyDocument" and, if that passes,
 * calls purchaseDocumentAction on the shared DocumentContext.documentGUI with the main frame and
 * application.
 */
package pl.norlato.application.action.shop;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class NewPurchaseDocumentMenuItemAction extends AbstractShopMenuItemAction {

	public NewPurchaseDocumentMenuItemAction(final AppMenuBar menuBar) throws Exception {
		super("newPurchaseDocumentItem.action", menuBar);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		try {
			// The key checked here is "action.shop.newBuyDocument", which is not built from the
			// action code passed to the constructor.
			if (!checkPermision("action.shop.newBuyDocument")) {
				return;
			}
			DocumentContext.documentGUI.purchaseDocumentAction(getAppMain().getFrame(), getAppMain());
		} catch (final Exception exc) {
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}
	}
}
