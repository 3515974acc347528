package pl.norlato.application.login.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.login.LMenuBar;

/**
 * Asks for a user and a password and logs the user in.
 */
public class LoginMenuItemAction extends AbstractBaseMenuItemAction
{

	public LoginMenuItemAction(LMenuBar menuBar) throws Exception
	{
		super("loginItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Enabled only while connected and logged out, as LMenuBar.updateMenuBar sets it.
		getLMain().loginAction();
	}
}
