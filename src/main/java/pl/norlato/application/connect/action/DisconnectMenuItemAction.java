package pl.norlato.application.connect.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.connect.CMenuBar;

/**
 * Disconnects the application from its database, after a question.
 */
public class DisconnectMenuItemAction extends AbstractBaseMenuItemAction
{

	public DisconnectMenuItemAction(CMenuBar menuBar) throws Exception
	{
		super("disconnectItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Any question before disconnecting comes from CMain.disconnectAction; this action only
		// forwards the event.
		getCMain().disconnectAction();
	}
}
