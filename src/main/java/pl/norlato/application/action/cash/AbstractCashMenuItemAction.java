/*
 * Common base for every cash menu action here; it only forwards the resource key and menu bar to
 * the shared menu-item base.
 */
package pl.norlato.application.action.cash;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public abstract class AbstractCashMenuItemAction extends AbstractBaseMenuItemAction {

	public AbstractCashMenuItemAction(String resource, AppMenuBar menu)
			throws Exception {
		super(resource, menu);
	}

}
