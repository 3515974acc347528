package pl.norlato.application.connect.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.connect.CMenuBar;

/**
 * Connects the application to its database.
 */
public class ConnectMenuItemAction extends AbstractBaseMenuItemAction
{

	public ConnectMenuItemAction(CMenuBar menuBar) throws Exception
	{
		super("connectItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The connection work happens in CMain; this action only forwards the menu event there.
		getCMain().connectAction();
	}
}
