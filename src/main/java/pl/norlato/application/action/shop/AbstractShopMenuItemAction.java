/*
 * Common base for the shop menu item actions: it passes the action code and menu bar to the base
 * class, then enables the action at once.
 */
package pl.norlato.application.action.shop;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public abstract class AbstractShopMenuItemAction extends AbstractBaseMenuItemAction {

	public AbstractShopMenuItemAction(final String actionCode, final AppMenuBar menuBar) throws Exception {
		super(actionCode, menuBar);
		setEnabled(true);
	}
}
