package pl.norlato.dao.ftp;

import com.cylera.common.string.StringUtil;

import melrovel.pl.norlato.data.ftp.IFtpConfigData;

/**
 * FTP server settings: server, port (null for the default), account and the directory files are
 * sent to.
 */
public class FtpConfigData implements IFtpConfigData {

    /**
     * These strings are the row keys in the configuration table; renaming one leaves values stored
     * under the old key unread.
     */
    public static final String KEY_FTP_SERVER = "pl.norlato.dao.ftp.ftpServer";
    public static final String KEY_FTP_PORT = "pl.norlato.dao.ftp.ftpPort";
    public static final String KEY_USER = "pl.norlato.dao.ftp.user";
    public static final String KEY_PASSWORD = "pl.norlato.dao.ftp.password";
    public static final String KEY_WORKING_DIRECTORY = "pl.norlato.dao.ftp.workingDirectory";

    private String ftpServer;
    private Integer ftpPort;
    private String user;
    private String password;
    private String workingDirectory;

    public FtpConfigData() {
    }

    public FtpConfigData(IFtpConfigData data) {
        // The source must not be null; every field is taken from it.
        update(data);
    }

    public IFtpConfigData createCopy() {
        return new FtpConfigData(this);
    }

    /**
     * All five fields are replaced, nulls included, so a null in the source clears the value here.
     */
    public void update(IFtpConfigData data) {
        ftpServer = data.getFtpServer();
        ftpPort = data.getFtpPort();
        user = data.getUser();
        password = data.getPassword();
        workingDirectory = data.getWorkingDirectory();
    }

    /**
     * A server and a user must be given.
     */
    public boolean isValid() {
        // Port, password and working directory are not checked; a null port is allowed.
        return !StringUtil.isEmpty(ftpServer) && !StringUtil.isEmpty(user);
    }

    public String getFtpServer() {
        return ftpServer;
    }

    public void setFtpServer(String value) {
        ftpServer = value;
    }

    public Integer getFtpPort() {
        return ftpPort;
    }

    public void setFtpPort(Integer value) {
        ftpPort = value;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        user = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        password = value;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String value) {
        workingDirectory = value;
    }
}
