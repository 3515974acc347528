/*
 * Fast menu entry for a new cash outcome that forwards clicks to the supplied menu action while it
 * is enabled.
 */
package pl.norlato.application.action.fast;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public class FastNewCashOutcomeMenuItemAction extends BaseFastMenuItemAction {

	public FastNewCashOutcomeMenuItemAction(AppMenuBar menuBar, AbstractBaseMenuItemAction menuItemAction) throws Exception {
		super("fastNewCashOutcomeItem.action", menuBar, menuItemAction);
	}

}
