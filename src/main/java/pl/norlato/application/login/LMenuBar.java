package pl.norlato.application.login;

import pl.norlato.application.connect.CMain;
import pl.norlato.application.connect.CMenuBar;
import pl.norlato.application.login.action.LoginMenuItemAction;
import pl.norlato.application.login.action.LogoutMenuItemAction;

/**
 * Adds login and logout to the File menu, after connect and disconnect.
 */
public class LMenuBar extends CMenuBar
{
	/** Login menu item action. */
	protected LoginMenuItemAction loginMenuItemAction;
	/** Logout menu item action. */
	protected LogoutMenuItemAction logoutMenuItemAction;

	public LMenuBar(LMain main) throws Exception
	{
		super(main);
	}

	public LMenuBar(CMain main, boolean build) throws Exception
	{
		super(main, build);
	}

	public LMain getLMain()
	{
		return (LMain) super.getAppMain();
	}

	@Override
	protected void buildCFileMenu() throws Exception
	{
		// The connect actions are built first, then the login ones.
		super.buildCFileMenu();
		buildLFileMenu();
	}

	/**
	 * tworzy akcje logowania i wylogowania do menu
	 */
	protected void buildLFileMenu() throws Exception
	{
		// These must exist before LToolBar.buildLToolBar, which wraps them in its buttons.
		loginMenuItemAction = new LoginMenuItemAction(this);
		logoutMenuItemAction = new LogoutMenuItemAction(this);
	}

	@Override
	protected void addCToFileMenu()
	{
		super.addCToFileMenu();
		addLToFileMenu();
	}

	protected void addLToFileMenu()
	{
		// Separates the login items from the connect items above them.
		fileMenu.addSeparator();
		fileMenu.add(loginMenuItemAction);
		fileMenu.add(logoutMenuItemAction);
	}

	/**
	 * Login is possible while connected and logged out, logout while logged in.
	 */
	@Override
	public void updateMenuBar()
	{
		super.updateMenuBar();
		// Enabled state is set only here, so this must run again after connect, disconnect, login
		// and logout.
		loginMenuItemAction.setEnabled(getLMain().isConnected() && !getLMain().isLogged());
		logoutMenuItemAction.setEnabled(getLMain().isLogged());
	}

	public LoginMenuItemAction getLoginMenuItemAction()
	{
		return loginMenuItemAction;
	}

	public LogoutMenuItemAction getLogoutMenuItemAction()
	{
		return logoutMenuItemAction;
	}
}
