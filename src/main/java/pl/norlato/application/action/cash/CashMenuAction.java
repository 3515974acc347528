/*
 * Defines the top-level cash menu entry, passing its resource key and the menu bar to the base
 * menu action.
 */
package pl.norlato.application.action.cash;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class CashMenuAction extends BaseMenuAction {

	public CashMenuAction(AppMenuBar menu) throws Exception {
		super("cashMenu.action", menu);
	}

}
