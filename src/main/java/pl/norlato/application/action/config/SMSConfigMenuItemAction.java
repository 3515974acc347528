/*
 * Loads the SMS configuration through the shared DAO manager and opens it for editing in the SMS
 * configuration dialog. It runs only when the config sms permission key check passes.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.sms.ISMSConfigData;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.sms.SMSConfigDataDialog;
import pl.norlato.dao.DAOManager;

public class SMSConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public SMSConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("smsConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.sms")) return;
			// The configuration is read first, so a DAO failure prevents the dialog from being
			// created.
			ISMSConfigData smsConfigData = DAOManager.sharedInstance(getAppMain()).getSMSConfigDAO()
				.getSMSConfigData();
			SMSConfigDataDialog.createInstance(getAppMain().getFrame(), getAppMain())
				.showDialogForEdit(smsConfigData);				
		}catch(Exception e1){
			e1.printStackTrace();
			// Both load and dialog failures are printed and then shown by the application with a
			// null parent.
			getAppMain().showException(null, e1);
		}
	}
}
