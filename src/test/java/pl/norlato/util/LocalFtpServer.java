package pl.norlato.util;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * An FTP server run in the test's JVM on a free localhost port, with one user whose home is the
 * given folder; the ftp.port setting points the program at it.
 */
public final class LocalFtpServer {

	private LocalFtpServer() {
	}

	public static FtpServer start(File home, String userName, String password, boolean writable) throws Exception {
		// Port 0 lets the system pick a free port. The socket is closed at once so the server can
		// bind it, but another process could take the port in between.
		ServerSocket socket = new ServerSocket(0);
		int port;
		try {
			port = socket.getLocalPort();
		} finally {
			socket.close();
		}
		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		// Listens on localhost only.
		listenerFactory.setServerAddress("localhost");
		listenerFactory.setPort(port);
		serverFactory.addListener("default", listenerFactory.createListener());
		UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName(userName);
		user.setPassword(password);
		user.setHomeDirectory(home.getAbsolutePath());
		List<Authority> authorities = new ArrayList<Authority>();
		// Without WritePermission the user can only read.
		if (writable) {
			authorities.add(new WritePermission());
		}
		user.setAuthorities(authorities);
		userManager.save(user);
		serverFactory.setUserManager(userManager);
		FtpServer server = serverFactory.createServer();
		server.start();
		// Set only after start succeeds, so ftp.port never names a server that is not running.
		System.setProperty("ftp.port", String.valueOf(port));
		return server;
	}
}
