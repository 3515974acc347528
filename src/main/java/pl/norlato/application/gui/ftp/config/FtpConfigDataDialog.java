/*
 * Edits FTP configuration in a PENDialog and stores it through the FTP config DAO.
 * showDialogForEdit checks the action.config.ftp permission, keeps the original object and gives
 * the panel a copy, so edits touch only the copy until OK. okAction stores the panel's data when
 * the panel is enabled and keeps what the DAO returned as the result. resetAction refills the
 * panel with a fresh copy of the original.
 */
package pl.norlato.application.gui.ftp.config;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.ftp.IFtpConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IFtpConfigDAO;

public class FtpConfigDataDialog extends PENDialog{

	private IFtpConfigData ftpConfigData;
	private IFtpConfigData resultFtpConfigData;
    private FtpConfigDataPanel ftpConfigDataPanel;



	/**
	 * Chooses a constructor by parent type: Dialog first, then Frame, otherwise a dialog with no
	 * owner.
	 */
	public static FtpConfigDataDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if(parentComponent instanceof Dialog){
			return new FtpConfigDataDialog((Dialog) parentComponent, appMain);
		}
		else{
			if(parentComponent instanceof Frame){
				return new FtpConfigDataDialog((Frame) parentComponent, appMain);
			}
			else{
				return new FtpConfigDataDialog(appMain);
			}
		}
	}

	protected FtpConfigDataDialog(AppMain appMain) throws Exception {
		super(appMain, "ftpConfig.dialog");
		initFtpConfigDataDialog();
	}

	protected FtpConfigDataDialog(Frame parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "ftpConfig.dialog");
		initFtpConfigDataDialog();
	}

	protected FtpConfigDataDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "ftpConfig.dialog");
		initFtpConfigDataDialog();
	}



	protected void initFtpConfigDataDialog() throws Exception{
		ftpConfigDataPanel=new FtpConfigDataPanel(this, getAppMain());
		initPENDialog(ftpConfigDataPanel);
		ftpConfigDataPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public IFtpConfigData showDialogForEdit(IFtpConfigData ftpConfigData) {
		// Returns null at once when permission is denied. The argument must be non-null because
		// createCopy is called on it. The value returned is whatever okAction last stored from the
		// DAO, or null if it never stored one.
		if(!AbstractAppAction.checkPermision(getAppMain(),this, "action.config.ftp")){
			return null;
		}
		this.ftpConfigData=ftpConfigData;
		super.showDialogForEdit(ftpConfigData.createCopy());
		return resultFtpConfigData;
	}

	public FtpConfigDataPanel getFtpConfigDataPanel(){
		return ftpConfigDataPanel;
	}

	public IFtpConfigData getFtpConfigData(){
		return ftpConfigDataPanel.getFtpConfigData();
	}

	protected void valueObjectChanged() {
		// OK becomes enabled on any change, with no validation here.
		okAction.setEnabled(true);
	}

	protected void okAction() throws Exception{
		if (ftpConfigDataPanel.isEnabled()){
			IFtpConfigDAO ftpConfigDAO=DAOManager.sharedInstance(getAppMain()).getFtpConfigDAO();
			IFtpConfigData ftpConfigData=getFtpConfigData();
			resultFtpConfigData=ftpConfigDAO.storeFtpConfigData(ftpConfigData);
		}
		dispose();
	}

	protected void resetAction() throws Exception{
		// Copies the original again, so edits made so far are thrown away rather than reused.
		super.showDialogForEdit(ftpConfigData.createCopy());
	}
}
