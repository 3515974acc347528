package pl.norlato.application.login.action;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.login.LMain;

/**
 * Base class of the menu item actions of an application with logged-in users.
 */
public abstract class AbstractBaseMenuItemAction extends pl.norlato.application.connect.action.AbstractBaseMenuItemAction
{

	protected AbstractBaseMenuItemAction(String location, AppMenuBar menuBar) throws Exception
	{
		super(location, menuBar);
	}

	public LMain getLMain()
	{
		// Assumes the application is an LMain, as the menu bars passed in by the login actions do.
		return (LMain) getAppMain();
	}
}
