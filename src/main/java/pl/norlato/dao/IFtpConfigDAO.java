/*
 * Declares reading and storing of the FTP configuration and three uploadFile overloads. One uses
 * no configuration argument, one takes an IFtpConfigData, and one takes connection values
 * directly. Each returns an int.
 */
package pl.norlato.dao;

import java.io.File;

import melrovel.pl.norlato.dao.IBaseDAO;
import melrovel.pl.norlato.data.ftp.IFtpConfigData;

public interface IFtpConfigDAO
        extends IBaseDAO
{
    public IFtpConfigData getFtpConfigData()
            throws Exception;

    public IFtpConfigData storeFtpConfigData(IFtpConfigData ftpConfigData)
            throws Exception;

    public int uploadFile(File localFile)
            throws Exception;

    public int uploadFile(IFtpConfigData ftpConfigData, File localFile)
            throws Exception;

    /**
     * The port is a boxed Integer, so a null value compiles here.
     */
    public int uploadFile(String ftpHost, Integer ftpPort, String ftpUser, String ftpPassword, String uploadPath, File localFile)
            throws Exception;
}
