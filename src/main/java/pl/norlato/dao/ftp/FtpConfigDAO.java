package pl.norlato.dao.ftp;

import java.io.File;

import melrovel.pl.norlato.data.ftp.IFtpConfigData;

import pl.norlato.dao.IConfigDAO;
import pl.norlato.dao.IFtpConfigDAO;
import pl.norlato.dao.common.BaseConfigDAO;
import pl.norlato.util.FTPUtil;

/**
 * Keeps the FTP server settings in the configuration table and sends files to that server.
 */
public class FtpConfigDAO extends BaseConfigDAO implements IFtpConfigDAO {

    public FtpConfigDAO(IConfigDAO configDAO) {
        super(configDAO);
    }

    public IFtpConfigData getFtpConfigData() throws Exception {
        Object session = null;
        // Becomes true only when the committing close succeeds; otherwise the finally closes the
        // session without commit.
        boolean commit = false;
        try {
            session = getConfigDAO().openSession();
            FtpConfigData ftpConfigData = new FtpConfigData();
            // A key that was never stored gives null, so every field of a fresh configuration is
            // null and isValid is false.
            ftpConfigData.setFtpServer(loadString(session, FtpConfigData.KEY_FTP_SERVER, null));
            ftpConfigData.setFtpPort(loadInteger(session, FtpConfigData.KEY_FTP_PORT, null));
            ftpConfigData.setUser(loadString(session, FtpConfigData.KEY_USER, null));
            ftpConfigData.setPassword(loadString(session, FtpConfigData.KEY_PASSWORD, null));
            ftpConfigData.setWorkingDirectory(loadString(session, FtpConfigData.KEY_WORKING_DIRECTORY, null));
            commit = getConfigDAO().closeSession(session, true);
            return ftpConfigData;
        } finally {
            // This also runs when openSession or a load throws, so the session is always closed
            // once.
            if (!commit) {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    public IFtpConfigData storeFtpConfigData(IFtpConfigData ftpConfigData) throws Exception {
        Object session = null;
        boolean commit = false;
        try {
            session = getConfigDAO().openSession();
            // All five keys are written in one session; a failure before the committing close
            // stores none of them.
            store(session, FtpConfigData.KEY_FTP_SERVER, ftpConfigData.getFtpServer());
            store(session, FtpConfigData.KEY_FTP_PORT, ftpConfigData.getFtpPort());
            store(session, FtpConfigData.KEY_USER, ftpConfigData.getUser());
            store(session, FtpConfigData.KEY_PASSWORD, ftpConfigData.getPassword());
            store(session, FtpConfigData.KEY_WORKING_DIRECTORY, ftpConfigData.getWorkingDirectory());
            commit = getConfigDAO().closeSession(session, true);
            return ftpConfigData;
        } finally {
            if (!commit) {
                getConfigDAO().closeSession(session, false);
            }
        }
    }

    public int uploadFile(File localFile) throws Exception {
        // Reads the settings from the configuration table on every call, so a change made by
        // storeFtpConfigData takes effect on the next upload.
        return uploadFile(getFtpConfigData(), localFile);
    }

    public int uploadFile(IFtpConfigData ftpConfigData, File localFile) throws Exception {
        return uploadFile(ftpConfigData.getFtpServer(), ftpConfigData.getFtpPort(), ftpConfigData.getUser(),
                ftpConfigData.getPassword(), ftpConfigData.getWorkingDirectory(), localFile);
    }

    /**
     * Returns the result of FTPUtil.uploadFile.
     */
    public int uploadFile(String ftpHost, Integer ftpPort, String ftpUser, String ftpPassword, String uploadPath, File localFile)
            throws Exception {
        return FTPUtil.uploadFile(null, ftpHost, ftpPort, ftpUser, ftpPassword, uploadPath, localFile);
    }
}
