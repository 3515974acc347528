/*
 * Declares reading and storing of the SMTP configuration and three send overloads that take a
 * javax.mail Multipart body. One takes only sender and recipient, one adds an ISmtpConfigData, and
 * one takes the connection values directly.
 */
package pl.norlato.dao;

import javax.mail.Multipart;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.smtp.ISmtpConfigData;

public interface ISmtpConfigDAO
        extends IBaseDAO
{
    public ISmtpConfigData getSmtpConfigData()
            throws Exception;

    public ISmtpConfigData storeSmtpConfigData(ISmtpConfigData smtpConfigData)
            throws Exception;

    public void send(String from, String to, Multipart multipart)
            throws Exception;

    public void send(ISmtpConfigData smtpConfigData, String from, String to, Multipart multipart)
            throws Exception;

    /**
     * This is the only overload that takes a subject and an SSL flag. The port is a boxed Integer,
     * so a null value compiles.
     */
    public void send(String ftpHost, Integer ftpPort, boolean sslEnable, String ftpUser, String ftpPassword, String from, String to, String subject, Multipart multipart)
            throws Exception;
}
