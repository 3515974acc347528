/*
 * Wraps a SendSMSInstructorPanel in an OK/Cancel dialog for sending a text message to an
 * instructor. createInstance picks a constructor by the parent's type, and each constructor builds
 * the panel through initSendMailDialog. showDialog loads the instructor and message into the panel
 * before display. okAction checks both fields and sends the SMS through the DAO layer, and
 * showDialog then returns the dialog's result.
 */
package pl.norlato.application.sms;

import com.cylera.common.string.StringUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.text.MessageFormat;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.instructor.IInstructor;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.dao.DAOManager;

import valsato.SMSResult;

public class SendSMSInstructorDialog extends OKCancelDialog {

	
	SendSMSInstructorPanel sendSMSPanel;
	
	/**
	 * A Dialog parent gets the Dialog constructor and a Frame parent gets the Frame constructor.
	 * Null or any other component falls through to the owner-less constructor, because instanceof
	 * is false for null.
	 */
	public static SendSMSInstructorDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if(parentComponent instanceof Dialog) {
			return new SendSMSInstructorDialog((Dialog)parentComponent, appMain);
		}else if(parentComponent instanceof Frame) {
			return new SendSMSInstructorDialog((Frame)parentComponent, appMain);
		}else {
			return new SendSMSInstructorDialog(appMain);
		}
	}
	
	public SendSMSInstructorDialog(AppMain appMain) throws Exception {
		super(appMain, "sendSMS.dialog");
		initSendMailDialog();
	}
	
	public SendSMSInstructorDialog(Frame parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "sendSMS.dialog");
		initSendMailDialog();
	}
	
	public SendSMSInstructorDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "sendSMS.dialog");
		initSendMailDialog();
	}
	
	/**
	 * Runs after the super constructor in every constructor: the panel is created with this dialog
	 * as its parent and handed to initOKCancelDialog, and the 10-pixel empty border pads all four
	 * sides.
	 */
	protected void initSendMailDialog() throws Exception {
		sendSMSPanel = new SendSMSInstructorPanel(this, getAppMain());
		initOKCancelDialog(sendSMSPanel);
		sendSMSPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}
	
	/**
	 * Instructor and message go into the panel before the dialog is shown, so the number field
	 * starts from the instructor's phone1. The value returned is isResult() as read once
	 * super.showDialog() returns.
	 */
	public boolean showDialog(IInstructor instructor, String message) throws Exception {
		getSendSMSPanel().setInstructor(instructor);
		getSendSMSPanel().setMessage(message);
		
		super.showDialog();
		
		return isResult();
	}
	
	public SendSMSInstructorPanel getSendSMSPanel() {
		return sendSMSPanel;
	}
	
	@Override
	protected void okAction() throws Exception {
		
		// Each check stops at the first empty field with a warning and leaves the dialog open. The
		// number arrives already trimmed by the panel, while the message is checked as typed.
		if(StringUtil.isEmpty(getSendSMSPanel().getToNumber())) {
			getAppMain().showWarning(this, getResourceLoader().getText("sendSMS.dialog.to.warning"));
			return;
		}
		
		if(StringUtil.isEmpty(getSendSMSPanel().getMessage())) {
			getAppMain().showWarning(this, getResourceLoader().getText("sendSMS.dialog.message.warning"));
			return;
		}
		
		// super.okAction() runs only when sendSMS returns a result; on null nothing further
		// happens here. The MessageFormat pattern receives the result code as {0}, the description
		// as {1} and the points as {2}.
		SMSResult result = DAOManager.sharedInstance(getAppMain()).getSMSConfigDAO().sendSMS(false, getSendSMSPanel().getToNumber(), getSendSMSPanel().getMessage());
		if(result != null) {
			getAppMain().showMessage(getParentComponent(), 
					new MessageFormat(getResourceLoader().getText("sendSMS.panel.send.message")).format(new Object[] {Integer.valueOf(result.getResult()),
							result.getDescription(),
							result.getPoints()}));
			super.okAction();
		}
	}

}
