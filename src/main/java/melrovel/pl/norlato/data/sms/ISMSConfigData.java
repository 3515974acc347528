/*
 * Describes an SMS gateway account configuration that can be copied, updated from another instance
 * and checked for validity. It holds a server, user, password, sender and an integer type, for
 * which TYPE_PRO and TYPE_ECO are the defined codes. SMS_API_PL is a server name constant.
 */
package melrovel.pl.norlato.data.sms;

public interface ISMSConfigData
{
    //**** CONSTANS
    public final static int TYPE_PRO = 0;
    public final static int TYPE_ECO = 1;
    public final static String SMS_API_PL = "smsapi.pl";

    public ISMSConfigData createCopy();
    public void update(ISMSConfigData data);
    public boolean isValid();
    public String getSMSServer();
    public void setSMSServer( String smsServer);
    public String getUser();
    public void setUser( String userName);
    public String getPassword();
    public void setPassword( String password);
    public int getType();
    public void setType( int type);
    public boolean isEco();
    public boolean isPro();
    public void setEco();
    public void setPro();
    public String getSender();
    public void setSender( String sender);
}
