/*
 * Declares reading and storing of the SMS configuration and two sendSMS overloads, one of which
 * also takes an ISMSConfigData. Both take a flash flag, the recipients in one String, and the
 * message text, and they return an SMSResult.
 */
package pl.norlato.dao;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.sms.ISMSConfigData;

import valsato.SMSResult;

public interface ISMSConfigDAO
        extends IBaseDAO
{
    public ISMSConfigData getSMSConfigData()
            throws Exception;

    public ISMSConfigData storeSMSConfigData(ISMSConfigData smsConfigData)
            throws Exception;

    public SMSResult sendSMS(boolean flash, String msisdns, String msg)
            throws Exception;

    public SMSResult sendSMS(ISMSConfigData smsConfigData, boolean flash, String msisdns, String msg)
            throws Exception;
}
