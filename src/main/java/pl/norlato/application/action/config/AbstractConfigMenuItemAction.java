/*
 * Abstract base for the configuration menu item actions. It adds nothing and only passes the
 * location key and menu bar upward.
 */
package pl.norlato.application.action.config;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;

public abstract class AbstractConfigMenuItemAction extends AbstractBaseMenuItemAction {

	public AbstractConfigMenuItemAction(String location, AppMenuBar menuBar)
			throws Exception {
		super(location, menuBar);
	}

}
