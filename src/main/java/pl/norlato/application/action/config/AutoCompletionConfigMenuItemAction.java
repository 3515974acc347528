/*
 * Opens the auto-completion configuration dialog for editing once the permission key check passes.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.autoCompletion.AutoCompletionConfigDialog;

public class AutoCompletionConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public AutoCompletionConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("autoCompletionConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.autoCompletion")) return;
			// No stored data is loaded first. The dialog is created and asked to edit with no
			// argument, unlike the data-backed config actions.
			AutoCompletionConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit();
		}catch(Exception exc){
			// Reaches the application through the menu bar rather than through getAppMain
			// directly.
			getAppMenuBar().getAppMain().showException(null, exc);
		}
	}
}
