/*
 * Fast menu entry for a new cash income that forwards clicks to the supplied menu action while it
 * is enabled.
 */
package pl.norlato.application.action.fast;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public class FastNewCashIncomeMenuItemAction extends BaseFastMenuItemAction {

	public FastNewCashIncomeMenuItemAction(AppMenuBar menuBar, AbstractBaseMenuItemAction menuItemAction) throws Exception {
		super("fastNewCashIncomeItem.action", menuBar, menuItemAction);
	}

}
