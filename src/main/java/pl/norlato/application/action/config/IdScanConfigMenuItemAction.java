/*
 * Loads the Crd configuration data through the shared DAO manager and opens it for editing in the
 * Crd configuration dialog. The gate for this is the config idScan permission key.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.crd.config.CrdConfigDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.crd.CrdConfigData;

public class IdScanConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public IdScanConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("idScanConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.idScan")) return;
			// The data is read before the dialog is created, so a failed read never opens an empty
			// dialog.
			CrdConfigData crdConfigData = DAOManager.sharedInstance(getAppMain()).getCrdConfigDAO().getCrdConfigData();
			CrdConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(crdConfigData);
		}catch(Exception exc){
			// Only shown to the user, with no stack trace printed.
			getAppMain().showException(null, exc);
		}
	}
	
}
