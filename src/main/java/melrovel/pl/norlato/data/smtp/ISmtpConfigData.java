/*
 * Describes mail server settings that can be copied, updated from another instance and checked for
 * validity: server, port, TLS flag, sender address and login, plus report settings made of an
 * on/off flag, a report address and a report time. Port and report time are boxed types, so they
 * can hold null.
 */
package melrovel.pl.norlato.data.smtp;

public interface ISmtpConfigData 
{
    public ISmtpConfigData createCopy();
    public void update(ISmtpConfigData data);
    public boolean isValid();
    public String getSmtpServer();
    public void setSmtpServer( String smtpServer);
    public Integer getSmtpPort();
    public void setSmtpPort( Integer smtpPort);
    public boolean isUseTLS();
    public void setUseTLS( boolean useTLS);
    public String getEmail();
    public void setEmail( String email);
    public String getUser();
    public void setUser( String user);
    public String getPassword();
    public void setPassword( String password);
    public boolean isReport();
    public void setReport( boolean report);
    public String getReportEmail();
    public void setReportEmail( String reportEmail);
    public Long getReportTime();
    public void setReportTime( Long reportTime);
}
