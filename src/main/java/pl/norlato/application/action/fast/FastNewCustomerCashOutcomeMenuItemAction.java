/*
 * Fast menu entry for a new customer cash outcome, forwarding clicks to the supplied menu action
 * whenever that action is enabled.
 */
package pl.norlato.application.action.fast;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public class FastNewCustomerCashOutcomeMenuItemAction extends
		BaseFastMenuItemAction {

	public FastNewCustomerCashOutcomeMenuItemAction(AppMenuBar menuBar,
			AbstractBaseMenuItemAction menuItemAction) throws Exception {
		super("fastNewCustomerCashOutcomeItem.action", menuBar, menuItemAction);
	}

}
