package pl.norlato.application.connect;

import pl.norlato.application.base.AppToolBar;
import pl.norlato.application.base.action.ToolBarMenuItemAdapterAction;
import pl.norlato.application.login.LoginAdapter;
import pl.norlato.application.login.LoginEvent;

/**
 * Tool bar with the connect and disconnect buttons before the application buttons; the buttons
 * follow the enabled state of the menu actions.
 */
public class CToolBar extends AppToolBar
{
	protected ToolBarMenuItemAdapterAction connectAdapterAction;
	protected AppToolBarButton connectButton;
	protected ToolBarMenuItemAdapterAction disconnectAdapterAction;
	protected AppToolBarButton disconnectButton;

	protected LoginDelegate loginDelegate;

	public CToolBar(CMain main)
	{
		super(main);
	}

	public CMain getCMain()
	{
		return (CMain) super.getAppMain();
	}

	@Override
	protected void buildToolBar()
	{
		super.buildToolBar();
		// buildCToolBar reads the connect actions from the menu bar, so the menu bar must already
		// exist when the tool bar is built.
		buildCToolBar();
	}

	protected void buildCToolBar()
	{
		CMenuBar menuBar = getCMain().getCMenuBar();
		connectAdapterAction = new ToolBarMenuItemAdapterAction(this, menuBar.getConnectMenuItemAction());
		connectButton = new AppToolBarButton(connectAdapterAction);
		disconnectAdapterAction = new ToolBarMenuItemAdapterAction(this, menuBar.getDisconnectMenuItemAction());
		disconnectButton = new AppToolBarButton(disconnectAdapterAction);
	}

	@Override
	protected void addButtons()
	{
		// The connect and disconnect buttons and their separator come before every button of the
		// parent.
		addCButtons();
		super.addButtons();
	}

	protected void addCButtons()
	{
		add(connectButton);
		add(disconnectButton);
		addSeparator();
	}

	@Override
	public void setVisibleText(boolean visibleText)
	{
		super.setVisibleText(visibleText);
		CMenuBar menuBar = getCMain().getCMenuBar();
		// With the text hidden the actions get null text; otherwise they get the large names of
		// the menu actions.
		connectAdapterAction.setText(visibleText ? menuBar.getConnectMenuItemAction().getLargeName() : null);
		disconnectAdapterAction.setText(visibleText ? menuBar.getDisconnectMenuItemAction().getLargeName() : null);
	}

	/**
	 * Refreshes the tool bar after a login event; the buttons themselves follow their actions.
	 */
	public void updateToolBar()
	{
		revalidate();
		repaint();
	}

	@Override
	public void postCreated()
	{
		super.postCreated();
		updateToolBar();
		// Registered once here, after the first refresh; the login events then trigger later
		// refreshes.
		loginDelegate = new LoginDelegate(this);
		getCMain().getLoginManager().addLoginListener(loginDelegate);
	}

	/* odswieza pasek po zdarzeniach logowania */
	protected static class LoginDelegate extends LoginAdapter
	{
		protected CToolBar toolBar;

		public LoginDelegate(CToolBar toolBar)
		{
			this.toolBar = toolBar;
		}

		@Override
		public void postLoginAll(LoginEvent e)
		{
			toolBar.updateToolBar();
		}
	}
}
