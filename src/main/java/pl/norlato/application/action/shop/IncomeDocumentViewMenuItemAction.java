/*
 * When triggered, it runs checkPermision with "action.shop.incomeDocumentView" and, if that
 * passes, asks the shared DocumentContext.documentGUI to show the income document view panel on
 * the main frame.
 */
package pl.norlato.application.action.shop;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class IncomeDocumentViewMenuItemAction extends AbstractShopMenuItemAction {

	public IncomeDocumentViewMenuItemAction(final AppMenuBar menuBar) throws Exception {
		super("incomeDocumentViewItem.action", menuBar);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		try {
			// A false result ends the action quietly, with no panel shown.
			if (!checkPermision("action.shop.incomeDocumentView")) {
				return;
			}
			DocumentContext.documentGUI.showIncomeDocumentViewPanel(getAppMain().getFrame(), getAppMain());
		} catch (final Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
