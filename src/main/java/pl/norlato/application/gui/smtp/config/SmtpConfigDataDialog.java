/*
 * Edits the SMTP configuration in a dialog gated by the action.config.smtp permission.
 * showDialogForEdit checks the permission, keeps the original and hands a copy to the embedded
 * panel. Each change toggles OK by the data's own validity. okAction stores the panel's data
 * through the SMTP config DAO and keeps the returned object, and resetAction reloads a new copy of
 * the original.
 */
package pl.norlato.application.gui.smtp.config;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.smtp.ISmtpConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ISmtpConfigDAO;

public class SmtpConfigDataDialog extends PENDialog {

	private ISmtpConfigData smtpConfigData;

	/**
	 * The object returned by the DAO on store; showDialogForEdit hands it back to the caller.
	 */
	private ISmtpConfigData resultSmtpConfigData;

	// panels..
	private SmtpConfigDataPanel smtpConfigDataPanel;

	public static SmtpConfigDataDialog createInstance(Component aComponent, AppMain anAppMain) throws Exception {
		if (aComponent instanceof Dialog) {
			return new SmtpConfigDataDialog((Dialog) aComponent, anAppMain);
		} else if (aComponent instanceof Frame) {
			return new SmtpConfigDataDialog((Frame) aComponent, anAppMain);
		} else {
			return new SmtpConfigDataDialog(anAppMain);
		}
	}

	protected SmtpConfigDataDialog(AppMain anAppMain) throws Exception {
		super(anAppMain, "smtpConfig.dialog");
		initSmtpConfigDataDialog();
	}

	protected SmtpConfigDataDialog(Frame parentFrame, AppMain anAppMain) throws Exception {
		super(parentFrame, anAppMain, "smtpConfig.dialog");
		initSmtpConfigDataDialog();
	}

	protected SmtpConfigDataDialog(Dialog parentDialog, AppMain anAppMain) throws Exception {
		super(parentDialog, anAppMain, "smtpConfig.dialog");
		initSmtpConfigDataDialog();
	}

	protected void initSmtpConfigDataDialog() throws Exception {
		smtpConfigDataPanel = new SmtpConfigDataPanel(this, getAppMain());
		initPENDialog(smtpConfigDataPanel);
		smtpConfigDataPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public ISmtpConfigData showDialogForEdit(ISmtpConfigData smtpConfigData) {

		// Without the permission, the dialog is never shown and null is returned to the caller.
		if (!AbstractAppAction.checkPermision(getAppMain(), this, "action.config.smtp"))
			return null;

		this.smtpConfigData = smtpConfigData;
		super.showDialogForEdit(smtpConfigData.createCopy());
		return resultSmtpConfigData;
	}

	public SmtpConfigDataPanel getSmtpConfigDataPanel() {
		return smtpConfigDataPanel;
	}

	public ISmtpConfigData getSmtpConfigData() {
		return smtpConfigDataPanel.getSmtpConfigData();
	}

	protected void valueObjectChanged() {
		// OK is enabled only while the edited copy reports itself valid, so invalid settings
		// cannot be stored from here.
		okAction.setEnabled(getSmtpConfigData().isValid());
	}

	protected void okAction() throws Exception {
		// A disabled panel stores nothing; the dialog is disposed in both cases.
		if (smtpConfigDataPanel.isEnabled()) {
			ISmtpConfigDAO smtpConfigDAO = DAOManager.sharedInstance(getAppMain()).getSmtpConfigDAO();
			ISmtpConfigData smtpConfigData = getSmtpConfigData();
			resultSmtpConfigData = smtpConfigDAO.storeSmtpConfigData(smtpConfigData);
		}
		dispose();
	}

	protected void resetAction() throws Exception {
		super.showDialogForEdit(smtpConfigData.createCopy());
	}

}
