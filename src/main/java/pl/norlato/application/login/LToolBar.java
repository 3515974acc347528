package pl.norlato.application.login;

import pl.norlato.application.base.action.ToolBarMenuItemAdapterAction;
import pl.norlato.application.connect.CToolBar;

/**
 * Tool bar with the login and logout buttons after the connect buttons.
 */
public class LToolBar extends CToolBar
{
	protected ToolBarMenuItemAdapterAction loginAdapterAction;
	protected AppToolBarButton loginButton;
	protected ToolBarMenuItemAdapterAction logoutAdapterAction;
	protected AppToolBarButton logoutButton;

	public LToolBar(LMain main)
	{
		super(main);
	}

	public LMain getLMain()
	{
		return (LMain) super.getAppMain();
	}

	@Override
	protected void buildCToolBar()
	{
		super.buildCToolBar();
		buildLToolBar();
	}

	protected void buildLToolBar()
	{
		// The menu bar must be built before the tool bar, because the buttons wrap its login and
		// logout actions.
		LMenuBar menuBar = getLMain().getLMenuBar();
		loginAdapterAction = new ToolBarMenuItemAdapterAction(this, menuBar.getLoginMenuItemAction());
		loginButton = new AppToolBarButton(loginAdapterAction);
		logoutAdapterAction = new ToolBarMenuItemAdapterAction(this, menuBar.getLogoutMenuItemAction());
		logoutButton = new AppToolBarButton(logoutAdapterAction);
	}

	@Override
	protected void addCButtons()
	{
		super.addCButtons();
		addLButtons();
	}

	protected void addLButtons()
	{
		add(loginButton);
		add(logoutButton);
		// Separates the login buttons from whatever is added after them.
		addSeparator();
	}

	@Override
	public void setVisibleText(boolean visibleText)
	{
		super.setVisibleText(visibleText);
		LMenuBar menuBar = getLMain().getLMenuBar();
		// Null clears the button text when text is switched off.
		loginAdapterAction.setText(visibleText ? menuBar.getLoginMenuItemAction().getLargeName() : null);
		logoutAdapterAction.setText(visibleText ? menuBar.getLogoutMenuItemAction().getLargeName() : null);
	}
}
