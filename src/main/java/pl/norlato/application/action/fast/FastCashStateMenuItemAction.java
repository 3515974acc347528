/*
 * Fast menu entry for cash state that forwards clicks to whatever menu action the caller supplies,
 * if it is enabled.
 */
package pl.norlato.application.action.fast;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public class FastCashStateMenuItemAction extends BaseFastMenuItemAction {

	public FastCashStateMenuItemAction(AppMenuBar menuBar, AbstractBaseMenuItemAction menuItemAction) throws Exception {
		super("fastCashStateItem.action", menuBar, menuItemAction);
	}

}
