/*
 * Fetches the FTP configuration through the shared DAO manager and opens it for editing in the FTP
 * configuration dialog. This happens once the config FTP permission key passes.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.ftp.IFtpConfigData;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.ftp.config.FtpConfigDataDialog;
import pl.norlato.dao.DAOManager;

public class FtpConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public FtpConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("ftpConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.ftp")) return;
			// The configuration is loaded first, so the dialog is only created when the read
			// succeeds.
			IFtpConfigData ftpConfigData = DAOManager.sharedInstance(getAppMain()).getFtpConfigDAO().getFtpConfigData();
			FtpConfigDataDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(ftpConfigData);		
		}catch(Exception e1){
			e1.printStackTrace();
			// Any failure from the load or the dialog is printed and then shown with no parent
			// component.
			getAppMain().showException(null, e1);
		}
		
	}
}
