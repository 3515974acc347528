package pl.norlato.application.connect.action;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;

/**
 * Opens the backup dialog of the database.
 */
public class BackupMenuItemAction extends AbstractBaseMenuItemAction
{

	public BackupMenuItemAction(AppMenuBar menuBar) throws Exception
	{
		super("backupItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Only passes the menu click on; the dialog itself belongs to CMain.
		getCMain().backupAction();
	}
}
