package pl.norlato.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTPClient of commons-net with the few whole-file helpers that FTPUtil uses: connect and log in
 * in one step, binary mode, passive mode, upload and download of one file by name.
 */
public class JakartaFtpWrapper extends FTPClient {

	/**
	 * Connects to the port of the setting ftp.port (the standard FTP port by default).
	 */
	public boolean connectAndLogin(String host, String userName, String password) throws IOException {
		// Integer.getInteger reads a system property. A missing or non-numeric value falls back to
		// FTP.DEFAULT_PORT.
		return connectAndLogin(host, Integer.getInteger("ftp.port", FTP.DEFAULT_PORT).intValue(), userName, password);
	}

	/**
	 * A null port (a configuration without one) means the port of the setting ftp.port.
	 */
	public boolean connectAndLogin(String host, Integer port, String userName, String password) throws IOException {
		if (port == null)
			return connectAndLogin(host, userName, password);
		return connectAndLogin(host, port.intValue(), userName, password);
	}

	public boolean connectAndLogin(String host, int port, String userName, String password) throws IOException {
		// If the greeting is refused or the login fails, the client disconnects, so a false result
		// leaves no open connection.
		connect(host, port);
		if (FTPReply.isPositiveCompletion(getReplyCode()) && login(userName, password))
			return true;
		disconnect();
		return false;
	}

	public void setPassiveMode(boolean passive) {
		if (passive)
			enterLocalPassiveMode();
		else
			enterLocalActiveMode();
	}

	public boolean binary() throws IOException {
		// The type applies to the transfers that follow, so call this after login and before
		// uploading or downloading.
		return setFileType(FTP.BINARY_FILE_TYPE);
	}

	public boolean downloadFile(String serverFile, String localFile) throws IOException {
		// The local file is created or truncated before the transfer starts, so a failed download
		// can leave it empty or partial.
		OutputStream out = new FileOutputStream(localFile);
		try {
			return retrieveFile(serverFile, out);
		} finally {
			out.close();
		}
	}

	public boolean uploadFile(String localFile, String serverFile) throws IOException {
		InputStream in = new FileInputStream(localFile);
		try {
			return storeFile(serverFile, in);
		} finally {
			in.close();
		}
	}

	public String listFileNamesString() throws IOException {
		StringBuffer sb = new StringBuffer();
		FTPFile[] files = listFiles();
		for (int i = 0; i < files.length; i++) {
			// Names are joined by newlines with no trailing one. An empty directory gives an empty
			// string.
			if (i > 0)
				sb.append('\n');
			sb.append(files[i].getName());
		}
		return sb.toString();
	}
}
