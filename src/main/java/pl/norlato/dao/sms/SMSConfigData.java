package pl.norlato.dao.sms;

import com.cylera.common.string.StringUtil;

import melrovel.pl.norlato.data.sms.ISMSConfigData;

/**
 * Settings of the SMS gateway: server, account (the password is kept as the panel hashes it), the
 * message type and, for the PRO type, the sender name. A new configuration points at smsapi.pl
 * and sends PRO messages.
 */
public class SMSConfigData implements ISMSConfigData
{
    /**
     * A new object, unlike the copy constructor, starts with the SMS_API_PL server and the PRO
     * type.
     */
    private String smsServer = SMS_API_PL;
    private String user;
    private String password;
    private int type = TYPE_PRO;
    private String sender;

    public SMSConfigData()
    {
    }

    public SMSConfigData(ISMSConfigData data)
    {
        update(data);
    }

    public ISMSConfigData createCopy()
    {
        return new SMSConfigData(this);
    }

    /**
     * Overwrites every field, nulls included, without any check. Call isValid afterwards if
     * needed.
     */
    public void update(ISMSConfigData data)
    {
        smsServer = data.getSMSServer();
        user = data.getUser();
        password = data.getPassword();
        type = data.getType();
        sender = data.getSender();
    }

    /**
     * Server, user and password must be given.
     */
    public boolean isValid()
    {
        // The sender is not required, even for the PRO type.
        return !StringUtil.isEmpty(smsServer) && !StringUtil.isEmpty(user) && !StringUtil.isEmpty(password);
    }

    public String getSMSServer()
    {
        return smsServer;
    }

    public void setSMSServer(String smsServer)
    {
        this.smsServer = smsServer;
    }

    public String getUser()
    {
        return user;
    }

    public void setUser(String userName)
    {
        this.user = userName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * setType accepts any int. For a value other than TYPE_ECO and TYPE_PRO, both isEco and isPro
     * are false.
     */
    public boolean isEco()
    {
        return type == TYPE_ECO;
    }

    public boolean isPro()
    {
        return type == TYPE_PRO;
    }

    public void setEco()
    {
        type = TYPE_ECO;
    }

    public void setPro()
    {
        type = TYPE_PRO;
    }

    public String getSender()
    {
        return sender;
    }

    public void setSender(String sender)
    {
        this.sender = sender;
    }
}
