/*
 * When triggered and checkPermision accepts "action.shop.saleNotCashedDocumentView", it builds a
 * SaleNotCashedDocumentViewTablePanel itself rather than going through DocumentContext, loads its
 * data, and adds it to the application's central panel.
 */
package pl.norlato.application.action.shop;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.view.saleNotCashedDocument.SaleNotCashedDocumentViewTablePanel;

public class SaleNotCashedDocumentViewMenuItemAction extends AbstractShopMenuItemAction {

	public SaleNotCashedDocumentViewMenuItemAction(final AppMenuBar menuBar) throws Exception {
		super("saleNotCashedDocumentViewItem.action", menuBar);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		try {
			// A false result returns before any panel is built.
			if (!checkPermision("action.shop.saleNotCashedDocumentView")) {
				return;
			}
			// Each trigger constructs a new panel; no earlier instance is reused here.
			final SaleNotCashedDocumentViewTablePanel saleNotCashedDocumentViewTablePanel = new SaleNotCashedDocumentViewTablePanel(getAppMain().getFrame(), getAppMain());
			// initData runs before addPanel, so the panel holds its data when it is added; if
			// initData throws, the panel is never added.
			saleNotCashedDocumentViewTablePanel.initData();
			getAppMain().getAppCenterPanel().getAppPanel().addPanel(saleNotCashedDocumentViewTablePanel);
		} catch (final Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
