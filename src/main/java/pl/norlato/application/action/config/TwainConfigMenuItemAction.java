/*
 * Loads the stored TWAIN source through the shared DAO manager and opens it for editing in the
 * TWAIN dialog. This runs after the config twain permission key passes.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.twain.TwainDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.twain.TwainSource;

public class TwainConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public TwainConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("twainConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.twain")) return;
			// The source is read before the dialog exists, so a DAO failure skips the dialog.
			TwainSource twainSource = DAOManager.sharedInstance(getAppMain()).getTwainDAO().getTwainSource();
			// The dialog comes from createDialog, as in the fiscal action, rather than
			// createInstance.
			TwainDialog.createDialog(getAppMain().getFrame(), getAppMain()).showDialogForEdit(twainSource);
		}catch(Exception e1){
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
