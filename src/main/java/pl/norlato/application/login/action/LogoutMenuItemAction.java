package pl.norlato.application.login.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.login.LMenuBar;

/**
 * Logs the current user out, after a question.
 */
public class LogoutMenuItemAction extends AbstractBaseMenuItemAction
{

	public LogoutMenuItemAction(LMenuBar menuBar) throws Exception
	{
		super("logoutItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// true makes the user confirm before logging out.
		getLMain().logoutAction(true);
	}
}
