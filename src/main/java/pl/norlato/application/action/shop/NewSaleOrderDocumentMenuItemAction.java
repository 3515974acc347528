/*
 * When triggered, it runs checkPermision with "action.shop.newSaleOrderDocument" and, if that
 * passes, calls saleOrderDocumentAction on the shared DocumentContext.documentGUI with the main
 * frame and application.
 */
package pl.norlato.application.action.shop;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class NewSaleOrderDocumentMenuItemAction extends AbstractShopMenuItemAction {

	public NewSaleOrderDocumentMenuItemAction(final AppMenuBar menuBar) throws Exception {
		super("newSaleOrderDocumentItem.action", menuBar);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		try {
			// A false result ends the action quietly, with nothing started.
			if (!checkPermision("action.shop.newSaleOrderDocument")) {
				return;
			}
			DocumentContext.documentGUI.saleOrderDocumentAction(getAppMain().getFrame(), getAppMain());
		} catch (final Exception exc) {
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}
	}
}
