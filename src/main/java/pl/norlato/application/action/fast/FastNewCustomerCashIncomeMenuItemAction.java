/*
 * Fast menu entry for a new customer cash income, forwarding clicks to the supplied menu action
 * whenever that action is enabled.
 */
package pl.norlato.application.action.fast;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public class FastNewCustomerCashIncomeMenuItemAction extends
		BaseFastMenuItemAction {

	public FastNewCustomerCashIncomeMenuItemAction(AppMenuBar menuBar,
			AbstractBaseMenuItemAction menuItemAction) throws Exception {
		super("fastNewCustomerCashIncomeItem.action", menuBar, menuItemAction);
	}

}
