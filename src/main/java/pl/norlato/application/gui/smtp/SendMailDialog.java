/*
 * Collects a recipient and subject for sending a prepared multipart message with given SMTP
 * settings. createInstance picks the constructor matching the parent's type. showDialog stores the
 * settings and body and prefills the panel. okAction validates the two fields, sends through the
 * SMTP config DAO, shows a confirmation, and only then closes via the superclass. showDialog
 * returns isResult() after the superclass call returns.
 */
package pl.norlato.application.gui.smtp;

import com.cylera.common.string.StringUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.mail.Multipart;
import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.smtp.ISmtpConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ISmtpConfigDAO;

public class SendMailDialog extends OKCancelDialog {

    SendMailPanel sendMailPanel;

    /**
     * Set by showDialog and read by okAction; this and multipart stay null until showDialog runs.
     */
    ISmtpConfigData smtpConfigData;

    Multipart multipart;

    public static SendMailDialog createInstance(Component aComponent, AppMain anAppMain) throws Exception {
        if (aComponent instanceof Dialog) {
            return new SendMailDialog((Dialog) aComponent, anAppMain);
        } else if (aComponent instanceof Frame) {
            return new SendMailDialog((Frame) aComponent, anAppMain);
        } else {
            return new SendMailDialog(anAppMain);
        }
    }

    public SendMailDialog(AppMain anAppMain) throws Exception {
        super(anAppMain, "sendMail.dialog");
        initSendMailDialog();
    }

    public SendMailDialog(Frame parentFrame, AppMain anAppMain) throws Exception {
        super(parentFrame, anAppMain, "sendMail.dialog");
        initSendMailDialog();
    }

    public SendMailDialog(Dialog parentDialog, AppMain anAppMain) throws Exception {
        super(parentDialog, anAppMain, "sendMail.dialog");
        initSendMailDialog();
    }

    protected void initSendMailDialog() throws Exception {
        sendMailPanel = new SendMailPanel(this, getAppMain());
        initOKCancelDialog(sendMailPanel);
        // Adds a 10-pixel empty margin on every side of the panel.
        sendMailPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    public boolean showDialog(ISmtpConfigData smtpConfigData, String toMail, String subject, Multipart multipart)
            throws Exception {
        this.smtpConfigData = smtpConfigData;
        this.multipart = multipart;

        sendMailPanel.setToMail(toMail);
        sendMailPanel.setSubject(subject);

        super.showDialog();
        return isResult();
    }

    public SendMailPanel getSendMailPanel() {
        return sendMailPanel;
    }

    protected void okAction() throws Exception {
        // check valid data
        if (StringUtil.isEmpty(getSendMailPanel().getToMail())) {
            getAppMain().showWarning(this, getResourceLoader().getText("sendMail.dialog.toMail.warning"));
            return;
        }
        if (StringUtil.isEmpty(getSendMailPanel().getSubject())) {
            getAppMain().showWarning(this, getResourceLoader().getText("sendMail.dialog.subject.warning"));
            return;
        }

        ISmtpConfigDAO smtpConfigDAO = DAOManager.sharedInstance(getAppMain()).getSmtpConfigDAO();
        // If the send throws, the exception leaves okAction before the success message and
        // super.okAction, so the dialog is not confirmed.
        smtpConfigDAO.send(smtpConfigData, 
        						   getSendMailPanel().getSubject(), 
        						   getSendMailPanel().getToMail(),multipart);

        getAppMain().showMessage(this, getResourceLoader().getText("sendMail.ok.message"));
        super.okAction();
    }

}
