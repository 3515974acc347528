/*
 * Edits SMS gateway settings through an SMSConfigDataPanel. In edit mode the panel works on a copy
 * of the caller's object, and valueObjectChanged keeps OK enabled only while that copy is valid.
 * okAction stores the copy through the DAO, and the show method returns the stored object.
 */
package pl.norlato.application.sms;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.sms.ISMSConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ISMSConfigDAO;
import pl.norlato.dao.sms.SMSConfigData;

public class SMSConfigDataDialog extends PENDialog
{	
	protected ISMSConfigData smsConfigData;
	protected ISMSConfigData resultSMSConfigData;
	protected SMSConfigDataPanel smsConfigDataPanel;

	/**
	 * Only a Dialog parent becomes the owner; any other parent, a Frame included, falls back to
	 * the AppMain-based constructor.
	 */
	public static SMSConfigDataDialog createInstance(Component parentComponent, AppMain appMain) throws Exception
	{
		if(parentComponent instanceof Dialog)
			return new SMSConfigDataDialog((Dialog)parentComponent, appMain);
		return new SMSConfigDataDialog(appMain);
	}
	
	protected SMSConfigDataDialog(AppMain appMain) throws Exception
	{
		super(appMain, "smsConfig.dialog");
		initSMSConfigDialog();
	}

	protected SMSConfigDataDialog(Dialog parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, "smsConfig.dialog");
		initSMSConfigDialog();
	}
	
	protected void initSMSConfigDialog() throws Exception
	{
		smsConfigDataPanel = new SMSConfigDataPanel(this, getAppMain());
		initPENDialog(smsConfigDataPanel);
		smsConfigDataPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));		
	}
	
	public void showDialogForPreview(ISMSConfigData smsConfigData)
	{
		super.showDialogForPreview(smsConfigData);
	}
	
	/**
	 * Returns null without showing anything if the permission check fails. The original is kept
	 * for resetAction while a copy is edited, so cancelling leaves the caller's object unchanged.
	 */
	public ISMSConfigData showDialogForEdit(ISMSConfigData smsConfigData)
	{
		if(!AbstractAppAction.checkPermision(getAppMain(), this, "action.config.sms"))
			return null;
		this.smsConfigData = smsConfigData;
		super.showDialogForEdit(smsConfigData.createCopy());
		return resultSMSConfigData;
	}

	public ISMSConfigData showDialogForNew()
	{	
		smsConfigData = new SMSConfigData();
		super.showDialogForNew(smsConfigData);
		return resultSMSConfigData;
	}
	
	public ISMSConfigData getSmsConfigData()
	{
		return smsConfigDataPanel.getSMSConfigData();
	}
	
	protected void valueObjectChanged()
	{
		okAction.setEnabled(getSmsConfigData().isValid());
	}

	/**
	 * Stores only while the panel is enabled; otherwise resultSMSConfigData is left as it was.
	 */
	protected void okAction() throws Exception
	{
		if(smsConfigDataPanel.isEnabled())
		{
			ISMSConfigDAO smsConfigDAO = DAOManager.sharedInstance(getAppMain()).getSMSConfigDAO();
			ISMSConfigData smsConfigData = getSmsConfigData();
			resultSMSConfigData = smsConfigDAO.storeSMSConfigData(smsConfigData);
		}
		dispose();
	}
	
	/**
	 * Discards edits by loading a fresh copy of the original, so a show method must have set
	 * smsConfigData first.
	 */
	protected void resetAction() throws Exception
	{
		super.showDialogForEdit(smsConfigData.createCopy());
	}
}
