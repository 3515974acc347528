/*
 * Adds connect and disconnect entries to the File menu, plus check-database when CMain supports
 * it, all above a separator and the inherited items. updateMenuBar enables connect or disconnect
 * according to CMain's connection state. It also marks the connect check box selected while
 * connected. postCreated runs it once and then registers a login listener whose postLoginAll calls
 * it again, so the menu follows each login event.
 */
package pl.norlato.application.connect;

import com.cylera.swing2.JSCheckBoxMenuItem;

import pl.norlato.application.action.file.CheckDatabaseConfigMenuItemAction;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.connect.action.ConnectMenuItemAction;
import pl.norlato.application.connect.action.DisconnectMenuItemAction;
import pl.norlato.application.login.LoginAdapter;
import pl.norlato.application.login.LoginEvent;

public class CMenuBar extends AppMenuBar
{

	/* deklaracja akcji i menu */
	/** Connect menu item action. */
	protected ConnectMenuItemAction connectMenuItemAction;
	/** Menu element do akcji (gui) */
	protected JSCheckBoxMenuItem connectMenuItem;
	/** Disconnect menu item action. */
	protected DisconnectMenuItemAction disconnectMenuItemAction;
	/** Check database menu item action. */
	protected CheckDatabaseConfigMenuItemAction checkDatabaseConfigMenuItemAction;

	protected LoginDelegate loginDelegate;

	public CMenuBar(CMain main) throws Exception
	{
		super(main);
	}

	public CMenuBar(CMain main, boolean build) throws Exception
	{
		super(main, build);
	}

	public CMain getCMain()
	{
		return (CMain) super.getAppMain();
	}

	@Override
	protected void buildFileMenu() throws Exception
	{
		super.buildFileMenu();
		buildCFileMenu();
	}

	/**
	 * tworzy akcje polaczenia i rozlaczenia do menu
	 *
	 * @throws Exception
	 */
	protected void buildCFileMenu() throws Exception
	{
		connectMenuItemAction = new ConnectMenuItemAction(this);
		connectMenuItem = new JSCheckBoxMenuItem(connectMenuItemAction);
		disconnectMenuItemAction = new DisconnectMenuItemAction(this);
		// Created only when CMain supports database checks. A null action is never added or
		// enabled, so every use checks for null.
		if (getCMain().isCheckDatabaseSupported())
		{
			checkDatabaseConfigMenuItemAction = new CheckDatabaseConfigMenuItemAction(this);
		}
	}

	/**
	 * dodaje przygotowane elementy do menu
	 */
	@Override
	protected void addToFileMenu()
	{
		// The connect items come first, then a separator, then the superclass's file menu items.
		addCToFileMenu();
		fileMenu.addSeparator();
		super.addToFileMenu();
	}

	protected void addCToFileMenu()
	{
		fileMenu.add(connectMenuItem);
		// Disconnect is added as a plain action, while connect uses the check box item built in
		// buildCFileMenu.
		fileMenu.add(disconnectMenuItemAction);
		if (checkDatabaseConfigMenuItemAction != null)
		{
			fileMenu.add(checkDatabaseConfigMenuItemAction);
		}
	}

	/**
	 * przeladowuje wyglad buttonow i odpowiadajacych im akcji, ktore sa zalezne od
	 * statusu czy podlaczyles sie do bazy czy nie !
	 */
	public void updateMenuBar()
	{
		if (getCMain().isConnected())
		{
			connectMenuItemAction.setEnabled(false);
			disconnectMenuItemAction.setEnabled(true);
			if (checkDatabaseConfigMenuItemAction != null)
			{
				checkDatabaseConfigMenuItemAction.setEnabled(true);
			}
		}
		else
		{
			connectMenuItemAction.setEnabled(true);
			disconnectMenuItemAction.setEnabled(false);
			if (checkDatabaseConfigMenuItemAction != null)
			{
				checkDatabaseConfigMenuItemAction.setEnabled(false);
			}
		}
		// The check box mirrors the state: it is selected when connect is disabled, that is, while
		// connected.
		connectMenuItem.setSelected(!connectMenuItemAction.isEnabled());
	}

	@Override
	public void postCreated()
	{
		super.postCreated();
		// Sets the initial state before any login event arrives; the listener registered next
		// keeps it current.
		updateMenuBar();
		loginDelegate = new LoginDelegate(this);
		getCMain().getLoginManager().addLoginListener(loginDelegate);
	}

	// Getters
	public ConnectMenuItemAction getConnectMenuItemAction()
	{
		return connectMenuItemAction;
	}

	public DisconnectMenuItemAction getDisconnectMenuItemAction()
	{
		return disconnectMenuItemAction;
	}

	public CheckDatabaseConfigMenuItemAction getCheckDatabaseConfigMenuItemAction()
	{
		return checkDatabaseConfigMenuItemAction;
	}

	/* odswieza menu po zdarzeniach logowania */
	protected static class LoginDelegate extends LoginAdapter
	{

		protected CMenuBar menuBar;

		public LoginDelegate(CMenuBar menuBar)
		{
			this.menuBar = menuBar;
		}

		@Override
		public void postLoginAll(LoginEvent e)
		{
			// Runs for every login event that reaches postLoginAll and rereads the connection
			// state.
			menuBar.updateMenuBar();
		}
	}

}
