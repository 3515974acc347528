/*
 * Sends one SMS to a customer using the stored gateway configuration. showDialog loads the
 * customer and a prefilled message into SendSMSPanel before showing. okAction checks the number
 * and text, then sends a real message through the DAO. It passes to the base OK handling only once
 * a result comes back.
 */
package pl.norlato.application.sms;

import com.cylera.common.string.StringUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.dao.DAOManager;

import valsato.SMSResult;

public class SendSMSDialog extends OKCancelDialog
{	
	SendSMSPanel sendSMSPanel;
		
	/**
	 * Chooses the owner by type: a Dialog or Frame parent owns the new dialog, and anything else
	 * falls back to AppMain.
	 */
	static public SendSMSDialog createInstance(Component parentComponent, AppMain appMain) throws Exception
	{
		if(parentComponent instanceof Dialog)
			return new SendSMSDialog((Dialog)parentComponent, appMain);
		else if(parentComponent instanceof Frame)
			return new SendSMSDialog((Frame)parentComponent, appMain);
		return new SendSMSDialog(appMain);
	}
	
	public SendSMSDialog(AppMain appMain) throws Exception
	{
		super(appMain, "sendSMS.dialog");
		initSendMailDialog();
	}

	public SendSMSDialog(Frame parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, "sendSMS.dialog");
		initSendMailDialog();
	}

	public SendSMSDialog(Dialog parentComponent, AppMain appMain) throws Exception
	{
		super(parentComponent, appMain, "sendSMS.dialog");
		initSendMailDialog();
	}
	
	protected void initSendMailDialog() throws Exception
	{
		sendSMSPanel = new SendSMSPanel(this, getAppMain());
		initOKCancelDialog(sendSMSPanel);
		sendSMSPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));		
	}
	
	/**
	 * The returned flag is read from OKCancelDialog once super.showDialog returns.
	 */
	public boolean showDialog(ICustomer customer, String message) throws Exception
	{
		getSendSMSPanel().setCustomer(customer);
		getSendSMSPanel().setMessage(message);
		super.showDialog();
		return isResult();
	}
		
	public SendSMSPanel getSendSMSPanel()
	{
		return sendSMSPanel;
	}
	
	/**
	 * An empty number or message shows a warning and returns early, skipping super.okAction. The
	 * false argument sends a real message rather than a test-only one. super.okAction runs only
	 * when the DAO returns a non-null result.
	 */
	protected void okAction() throws Exception
	{
		if(StringUtil.isEmpty(getSendSMSPanel().getToNumber()))
		{
			getAppMain().showWarning(this, getResourceLoader().getText("sendSMS.dialog.to.warning"));
			return;
		}
		else if(StringUtil.isEmpty(getSendSMSPanel().getMessage()))
		{
			getAppMain().showWarning(this, getResourceLoader().getText("sendSMS.dialog.message.warning"));
			return;
		}
		SMSResult result = DAOManager.sharedInstance(getAppMain()).getSMSConfigDAO().sendSMS(false, getSendSMSPanel().getToNumber(), getSendSMSPanel().getMessage());
		if(result != null)
		{
			getAppMain().showMessage(getParentComponent(), new MessageFormat(getResourceLoader().getText("sendSMS.panel.send.message")).format(new Object[] { result.getResult(), result.getDescription(), result.getPoints() }));
			super.okAction();
		}
	}	
}
