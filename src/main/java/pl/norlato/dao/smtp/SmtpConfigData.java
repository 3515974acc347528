package pl.norlato.dao.smtp;

import com.cylera.common.string.StringUtil;

import melrovel.pl.norlato.data.smtp.ISmtpConfigData;

/**
 * Mail server settings: server, port (null for the default), STARTTLS, the sender address, the
 * account (a null user means no authentication) and the daily report sent by mail.
 */
public class SmtpConfigData implements ISmtpConfigData {

    /**
     * These strings are the keys in the configuration table. Renaming one leaves any stored value
     * unread.
     */
    public static final String KEY_SMTP_SERVER = "pl.norlato.dao.smtp.smtpServer";
    public static final String KEY_SMTP_PORT = "pl.norlato.dao.smtp.smtpPort";
    public static final String KEY_USE_TLS = "pl.norlato.dao.smtp.useTLS";
    public static final String KEY_EMAIL = "pl.norlato.dao.smtp.email";
    public static final String KEY_USER = "pl.norlato.dao.smtp.user";
    public static final String KEY_PASSWORD = "pl.norlato.dao.smtp.password";
    public static final String KEY_REPORT = "pl.norlato.dao.smtp.report";
    public static final String KEY_REPORT_EMAIL = "pl.norlato.dao.smtp.reportEmail";
    public static final String KEY_REPORT_TIME = "pl.norlato.dao.smtp.reportTime";

    private String smtpServer;
    /**
     * Kept as an Integer so that null can mean the server's default port.
     */
    private Integer smtpPort;
    private boolean useTLS;
    private String email;
    private String user;
    private String password;
    private boolean report;
    private String reportEmail;
    /**
     * Null when no report time has been stored.
     */
    private Long reportTime;

    public SmtpConfigData() {
    }

    public SmtpConfigData(ISmtpConfigData data) {
        update(data);
    }

    public ISmtpConfigData createCopy() {
        return new SmtpConfigData(this);
    }

    /**
     * Overwrites every field, nulls included, without any check.
     */
    public void update(ISmtpConfigData data) {
        smtpServer = data.getSmtpServer();
        smtpPort = data.getSmtpPort();
        useTLS = data.isUseTLS();
        email = data.getEmail();
        user = data.getUser();
        password = data.getPassword();
        report = data.isReport();
        reportEmail = data.getReportEmail();
        reportTime = data.getReportTime();
    }

    /**
     * A server and a sender address must be given.
     */
    public boolean isValid() {
        // The user, password and port are optional. reportEmail is not checked, even when report
        // is on.
        return !StringUtil.isEmpty(smtpServer) && !StringUtil.isEmpty(email);
    }

    public String getSmtpServer() {
        return smtpServer;
    }

    public void setSmtpServer(String smtpServer) {
        this.smtpServer = smtpServer;
    }

    public Integer getSmtpPort() {
        return smtpPort;
    }

    public void setSmtpPort(Integer smtpPort) {
        this.smtpPort = smtpPort;
    }

    public boolean isUseTLS() {
        return useTLS;
    }

    public void setUseTLS(boolean useTLS) {
        this.useTLS = useTLS;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public String getReportEmail() {
        return reportEmail;
    }

    public void setReportEmail(String reportEmail) {
        this.reportEmail = reportEmail;
    }

    public Long getReportTime() {
        return reportTime;
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = reportTime;
    }
}
