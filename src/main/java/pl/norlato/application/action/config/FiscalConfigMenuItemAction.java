/*
 * Loads the fiscal manager data through the shared DAO manager and opens it for editing in the
 * fiscal dialog. It first requires the config fiscal permission key to be accepted.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.dao.DAOManager;
import pl.norlato.fiscal.FiscalManagerData;
import pl.norlato.fiscal.gui.FiscalDialog;

public class FiscalConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public FiscalConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("fiscalConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.fiscal")) return;
			// The data is read before the dialog is built, so a DAO failure skips the dialog
			// entirely.
			FiscalManagerData fiscalManagerData = DAOManager.sharedInstance(getAppMain()).getFiscalDAO().getFiscalManagerData();
			// This dialog is obtained with createDialog, not createInstance as in most sibling
			// actions.
			FiscalDialog.createDialog(getAppMain().getFrame(), getAppMain()).showDialogForEdit(fiscalManagerData);
		}catch(Exception e1){
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
	
}
