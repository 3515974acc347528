package pl.norlato.dao.smtp;

import com.cylera.common.string.StringUtil;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import melrovel.pl.norlato.data.smtp.ISmtpConfigData;

import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.ISmtpConfigDAO;
import pl.norlato.dao.common.BaseConfigDAO;

/**
 * Keeps the mail server settings in the configuration table and sends mail through that server.
 */
public class SmtpConfigDAO extends BaseConfigDAO implements ISmtpConfigDAO {

    public SmtpConfigDAO(IConfigDAO configDAO) {
        super(configDAO);
    }

    /**
     * Missing keys leave the server, port, addresses, account and report time null. TLS and the
     * report default to off.
     */
    public ISmtpConfigData getSmtpConfigData() throws Exception {
        Object session = null;
        boolean commit = false;
        try {
            session = getConfigDAO().openSession();
            SmtpConfigData smtpConfigData = new SmtpConfigData();
            smtpConfigData.setSmtpServer(loadString(session, SmtpConfigData.KEY_SMTP_SERVER, null));
            smtpConfigData.setSmtpPort(loadInteger(session, SmtpConfigData.KEY_SMTP_PORT, null));
            Boolean useTLS = loadBoolean(session, SmtpConfigData.KEY_USE_TLS, Boolean.FALSE);
            // Guards the unboxing in case loadBoolean returns null.
            smtpConfigData.setUseTLS(useTLS != null && useTLS.booleanValue());
            smtpConfigData.setEmail(loadString(session, SmtpConfigData.KEY_EMAIL, null));
            smtpConfigData.setUser(loadString(session, SmtpConfigData.KEY_USER, null));
            smtpConfigData.setPassword(loadString(session, SmtpConfigData.KEY_PASSWORD, null));
            Boolean report = loadBoolean(session, SmtpConfigData.KEY_REPORT, Boolean.FALSE);
            smtpConfigData.setReport(report != null && report.booleanValue());
            smtpConfigData.setReportEmail(loadString(session, SmtpConfigData.KEY_REPORT_EMAIL, null));
            smtpConfigData.setReportTime(loadLong(session, SmtpConfigData.KEY_REPORT_TIME, null));
            // The result of the committing close decides the finally block. If it returns false,
            // or a load throws, the session is closed again with false.
            commit = getConfigDAO().closeSession(session, true);
            return smtpConfigData;
        } finally {
            if (!commit) {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    public ISmtpConfigData storeSmtpConfigData(ISmtpConfigData smtpConfigData) throws Exception {
        Object session = null;
        boolean commit = false;
        try {
            // All nine keys are written in the one session and committed by the same close.
            session = getConfigDAO().openSession();
            store(session, SmtpConfigData.KEY_SMTP_SERVER, smtpConfigData.getSmtpServer());
            store(session, SmtpConfigData.KEY_SMTP_PORT, smtpConfigData.getSmtpPort());
            store(session, SmtpConfigData.KEY_USE_TLS, smtpConfigData.isUseTLS());
            store(session, SmtpConfigData.KEY_EMAIL, smtpConfigData.getEmail());
            store(session, SmtpConfigData.KEY_USER, smtpConfigData.getUser());
            store(session, SmtpConfigData.KEY_PASSWORD, smtpConfigData.getPassword());
            store(session, SmtpConfigData.KEY_REPORT, smtpConfigData.isReport());
            store(session, SmtpConfigData.KEY_REPORT_EMAIL, smtpConfigData.getReportEmail());
            store(session, SmtpConfigData.KEY_REPORT_TIME, smtpConfigData.getReportTime());
            commit = getConfigDAO().closeSession(session, true);
            return smtpConfigData;
        } finally {
            if (!commit) {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    /**
     * Sends with the stored settings; see send(ISmtpConfigData, String, String, Multipart).
     */
    public void send(String subject, String to, Multipart multipart) throws Exception {
        // The settings are read from the table anew for every mail.
        send(getSmtpConfigData(), subject, to, multipart);
    }

    /**
     * The callers (the send mail dialog, the report mail) pass the subject as the second argument;
     * the mail goes from the configured address.
     */
    public void send(ISmtpConfigData smtpConfigData, String subject, String to, Multipart multipart) throws Exception {
        // The long form takes "to" before "subject". Keep that order when editing this call.
        send(smtpConfigData.getSmtpServer(), smtpConfigData.getSmtpPort(), smtpConfigData.isUseTLS(),
                smtpConfigData.getUser(), smtpConfigData.getPassword(), smtpConfigData.getEmail(), to, subject, multipart);
    }

    /**
     * Authenticates only when a user is given; sslEnable switches STARTTLS on. "to" may hold
     * several addresses separated by commas.
     */
    public void send(String host, Integer port, boolean sslEnable, final String user, final String password, String from, String to,
            String subject, Multipart multipart) throws Exception {
        Properties properties = new Properties();
        // A null host makes Properties.put throw NullPointerException, so a server must be set;
        // isValid checks for it.
        properties.put("mail.smtp.host", host);
        // With no port, JavaMail uses the SMTP default port 25.
        if (port != null) {
            properties.put("mail.smtp.port", port.toString());
        }
        if (sslEnable) {
            // STARTTLS means the connection opens plain and is upgraded by the server's consent.
            // It is not a direct SSL connection.
            properties.put("mail.smtp.starttls.enable", "true");
        }
        Authenticator authenticator = null;
        // With an empty user, no authentication is attempted and the password is ignored.
        if (!StringUtil.isEmpty(user)) {
            properties.put("mail.smtp.auth", "true");
            // user and password are final so the anonymous Authenticator can capture them.
            authenticator = new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(user, password);
                }
            };
        }
        // getInstance makes a new Session per mail, so the settings of one call never carry over
        // to the next.
        Session session = Session.getInstance(properties, authenticator);
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        // Splits a comma-separated list. A malformed address throws AddressException before
        // anything is sent.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
        // Encoded as UTF-8 so that non-ASCII letters in the subject arrive intact.
        message.setSubject(subject, "UTF-8");
        message.setSentDate(new Date());
        message.setContent(multipart);
        // Connects, sends and closes. A MessagingException goes up to the caller.
        Transport.send(message);
    }
}
