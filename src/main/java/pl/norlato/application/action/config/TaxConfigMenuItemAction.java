/*
 * Fetches the tax configuration through the shared DAO manager and opens it for editing in the tax
 * configuration dialog. It first requires the config tax permission key to be accepted.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.dao.tax.ITaxConfigData;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.tax.TaxConfigDialog;
import pl.norlato.dao.DAOManager;

public class TaxConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public TaxConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("taxConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.tax")) return;
			// The configuration is read first, so the dialog is created only when the load
			// succeeds.
			ITaxConfigData taxConfigData = DAOManager.sharedInstance(getAppMain()).getTaxConfigDAO().getTaxConfigData();
			TaxConfigDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(taxConfigData);
		}catch(Exception e1){
			e1.printStackTrace();
			// Errors from the load or the dialog are printed and then shown with a null parent.
			getAppMain().showException(null, e1);
		}
		
	}
}
