/*
 * Reads the company info record through the shared DAO manager and opens the company info dialog
 * to edit it. This happens once the config company-info permission key is accepted.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import melrovel.pl.norlato.data.company.ICompanyInfo;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.companyInfo.CompanyInfoDialog;
import pl.norlato.dao.DAOManager;

public class CompanyInfoConfigMenuItemAction extends AbstractConfigMenuItemAction {

	public CompanyInfoConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("companyInfoConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e){
		try{
			if(!checkPermision("action.config.companyInfo")) return;
			// The record is fetched first, so a DAO failure stops the action before any dialog is
			// created.
			ICompanyInfo companyInfo = DAOManager.sharedInstance(getAppMain()).getCompanyInfoDAO()
				.getCompanyInfo();
			CompanyInfoDialog.createInstance(getAppMain().getFrame(), getAppMain()).showDialogForEdit(companyInfo);		
		}catch(Exception e1){
			e1.printStackTrace();
			// The stack trace is printed before the error is shown with no parent component.
			getAppMain().showException(null, e1);
		}
	}
}
