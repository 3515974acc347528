/*
 * Reads the SMTP configuration through the shared DAO manager and opens it for editing in the SMTP
 * configuration dialog. It does so once the config smtp permission key passes.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.smtp.ISmtpConfigData;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.smtp.config.SmtpConfigDataDialog;
import pl.norlato.dao.DAOManager;

public class SmtpConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public SmtpConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("smtpConfigItem.action", menuBar);
	}
	
	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.smtp")) return;
			// The data is loaded before the dialog is created, so a read failure goes straight to
			// the error handling below.
			ISmtpConfigData smtpConfigData = DAOManager.sharedInstance(getAppMain()).getSmtpConfigDAO()
				.getSmtpConfigData();
			SmtpConfigDataDialog.createInstance(getAppMain().getFrame(), getAppMain())
				.showDialogForEdit(smtpConfigData);		
		}catch(Exception e1){
			e1.printStackTrace();
			// Each exception is printed, then displayed by the application with no parent
			// component.
			getAppMain().showException(null, e1);
		}
	}
}
