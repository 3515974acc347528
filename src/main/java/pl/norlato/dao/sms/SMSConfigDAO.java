package pl.norlato.dao.sms;

import melrovel.pl.norlato.data.sms.ISMSConfigData;

import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.ISMSConfigDAO;
import pl.norlato.dao.common.BaseConfigDAO;
import valsato.Client;
import valsato.SMSResult;
import valsato.SendSms_Input;
import valsato.Smsapi_PortType;
import valsato.Smsapi_ServiceLocator;

/**
 * Keeps the SMS gateway settings in the configuration table and sends messages through the
 * gateway's web service.
 */
public class SMSConfigDAO extends BaseConfigDAO implements ISMSConfigDAO {

    /**
     * These strings are the keys in the configuration table. Renaming one leaves any stored value
     * unread.
     */
    public static final String KEY_SMS_SERVER = "pl.norlato.dao.sms.smsServer";
    public static final String KEY_USER = "pl.norlato.dao.sms.user";
    public static final String KEY_PASSWORD = "pl.norlato.dao.sms.password";
    public static final String KEY_TYPE = "pl.norlato.dao.sms.type";
    public static final String KEY_SENDER = "pl.norlato.dao.sms.sender";

    public SMSConfigDAO(IConfigDAO configDAO) {
        super(configDAO);
    }

    public ISMSConfigData getSMSConfigData() throws Exception {
        Object session = null;
        boolean commit = false;
        try {
            session = getConfigDAO().openSession();
            SMSConfigData smsConfigData = new SMSConfigData();
            // Defaults for missing keys are the SMS_API_PL server and the TYPE_PRO type. User,
            // password and sender default to null.
            smsConfigData.setSMSServer(loadString(session, KEY_SMS_SERVER, ISMSConfigData.SMS_API_PL));
            smsConfigData.setUser(loadString(session, KEY_USER, null));
            smsConfigData.setPassword(loadString(session, KEY_PASSWORD, null));
            Integer type = loadInteger(session, KEY_TYPE, Integer.valueOf(ISMSConfigData.TYPE_PRO));
            smsConfigData.setType(type != null ? type.intValue() : ISMSConfigData.TYPE_PRO);
            smsConfigData.setSender(loadString(session, KEY_SENDER, null));
            // The result of the committing close decides the finally block. If it returns false,
            // or any load throws, the session is closed again with false.
            commit = getConfigDAO().closeSession(session, true);
            return smsConfigData;
        } finally {
            if (!commit) {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    public ISMSConfigData storeSMSConfigData(ISMSConfigData smsConfigData) throws Exception {
        Object session = null;
        boolean commit = false;
        try {
            session = getConfigDAO().openSession();
            store(session, KEY_SMS_SERVER, smsConfigData.getSMSServer());
            store(session, KEY_USER, smsConfigData.getUser());
            store(session, KEY_PASSWORD, smsConfigData.getPassword());
            // Stored as an int, and read back through loadInteger.
            store(session, KEY_TYPE, smsConfigData.getType());
            store(session, KEY_SENDER, smsConfigData.getSender());
            commit = getConfigDAO().closeSession(session, true);
            return smsConfigData;
        } finally {
            if (!commit) {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    public SMSResult sendSMS(boolean flash, String msisdns, String msg) throws Exception {
        // Reads the settings from the table in a fresh session for every message.
        return sendSMS(getSMSConfigData(), flash, msisdns, msg);
    }

    /**
     * ECO messages go without a sender name; a PRO message carries the configured sender.
     */
    public SMSResult sendSMS(ISMSConfigData smsConfigData, boolean flash, String msisdns, String msg) throws Exception {
        Smsapi_PortType smsapi = new Smsapi_ServiceLocator().getsmsapi();
        Client client = new Client(smsConfigData.getUser(), smsConfigData.getPassword());
        // For a type that is neither PRO nor ECO, no sender is passed and the eco flag is false.
        String sender = smsConfigData.isPro() ? smsConfigData.getSender() : null;
        SendSms_Input input = new SendSms_Input(client, sender, msisdns, msg, smsConfigData.isEco(), flash, false);
        return smsapi.send_sms(input);
    }
}
