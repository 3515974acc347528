package pl.norlato.application.connect.action;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.connect.CMain;

/**
 * Base class of the menu item actions of a connecting application.
 */
public abstract class AbstractBaseMenuItemAction extends pl.norlato.application.base.action.AbstractBaseMenuItemAction
{

	protected AbstractBaseMenuItemAction(String location, AppMenuBar menuBar) throws Exception
	{
		super(location, menuBar);
	}

	public CMain getCMain()
	{
		// Assumes the application is a CMain. Any other application makes this throw
		// ClassCastException.
		return (CMain) getAppMain();
	}
}
