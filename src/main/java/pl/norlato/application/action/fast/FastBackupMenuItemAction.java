/*
 * Fast menu entry that forwards clicks to the given backup action, running it only while that
 * action is enabled.
 */
package pl.norlato.application.action.fast;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.connect.action.BackupMenuItemAction;

public class FastBackupMenuItemAction extends BaseFastMenuItemAction {

	public FastBackupMenuItemAction(AppMenuBar menuBar, BackupMenuItemAction backupMenuItemAction) throws Exception {
		super("fastBackupItem.action", menuBar, backupMenuItemAction);
	}

}
