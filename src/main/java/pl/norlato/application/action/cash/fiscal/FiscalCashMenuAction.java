/*
 * Submenu action for the fiscal cash items; it only passes its resource key and menu bar to
 * BaseMenuAction.
 */
package pl.norlato.application.action.cash.fiscal;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

@SuppressWarnings("serial")
public class FiscalCashMenuAction extends BaseMenuAction {

	public FiscalCashMenuAction(AppMenuBar appMenuBar) throws Exception  {
		super("fiscalCashMenu.action",appMenuBar);
	}

}
