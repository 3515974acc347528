/*
 * Fast menu entry for sales that forwards clicks to the supplied menu action whenever that action
 * is enabled.
 */
package pl.norlato.application.action.fast;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public class FastSaleMenuItemAction extends BaseFastMenuItemAction {

	public FastSaleMenuItemAction(AppMenuBar menuBar, AbstractBaseMenuItemAction menuItemAction) throws Exception {
		super("fastSaleItem.action", menuBar, menuItemAction);
	}

}
