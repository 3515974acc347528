package pl.norlato.util;

import static com.cylera.common.file.FileUtils.loadBytesFromFile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objenesis.ObjenesisStd;

import pl.norlato.application.common.SuiteMain;
import pl.norlato.application.util.DatabaseFtpUploader;

/**
 * FTPUtil's transfers against an FTP server run in this JVM on a free localhost port, its users'
 * home in a temporary folder: a file and a folder go up and come back down, a wrong password is
 * refused; the automatic backup's task sends the database as a zip into deny/.
 */
public class FTPUtilTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private FtpServer server;
	private int port;
	private File home;

	@Before
	public void startServer() throws Exception {
		home = temp.newFolder("ftp");
		server = LocalFtpServer.start(home, "jan", "tajne", true);
		// ftp.port is set by LocalFtpServer.start.
		port = Integer.parseInt(System.getProperty("ftp.port"));
	}

	@After
	public void stopServer() {
		// Cleared so that no later test picks up the port of a stopped server.
		System.clearProperty("ftp.port");
		server.stop();
	}

	@Test
	public void fileAndFolderGoUpAndComeBack() throws Exception {
		File local = temp.newFolder("local");
		File file = new File(local, "raport.pdf");
		// Values wrap every 256, so all byte values occur, among them CR and LF. A transfer in
		// ASCII mode would change those bytes and fail the comparison.
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		write(file, data);
		new File(local, "sub").mkdir();
		write(new File(local, "sub/opis.txt"), "zawarto\u015b\u0107".getBytes("UTF-8"));

		assertEquals(1, FTPUtil.uploadFile(null, "localhost", port, "jan", "tajne", "kopie", file));
		assertArrayEquals(data, loadBytesFromFile(new File(home, "kopie/raport.pdf")));

		assertEquals(1, FTPUtil.uploadDirectory(null, "localhost", "jan", "tajne", "folder", local));
		assertArrayEquals(data, loadBytesFromFile(new File(home, "folder/raport.pdf")));
		assertEquals("zawarto\u015b\u0107", new String(loadBytesFromFile(new File(home, "folder/sub/opis.txt")), "UTF-8"));

		File back = temp.newFolder("back");
		// A file already in the target must be gone after downloadDirectory.
		File stale = new File(back, "stary.txt");
		write(stale, new byte[] { 1 });
		assertEquals(1, FTPUtil.downloadDirectory(null, "localhost", "jan", "tajne", "folder", back));
		assertArrayEquals(data, loadBytesFromFile(new File(back, "raport.pdf")));
		assertEquals("zawarto\u015b\u0107", new String(loadBytesFromFile(new File(back, "sub/opis.txt")), "UTF-8"));
		assertFalse(stale.exists());

		File update = temp.newFolder("update");
		assertEquals(1, FTPUtil.downloadFile(null, "localhost", "jan", "tajne", "kopie", "raport.pdf", update));
		assertArrayEquals(data, loadBytesFromFile(new File(update, "raport.pdf")));
		// No ".part" file may be left once the download completes.
		assertFalse(new File(update, "raport.pdf.part").exists());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		File file = temp.newFile("a.txt");
		assertEquals(-1, FTPUtil.uploadFile(null, "localhost", null, "jan", "zle", "kopie", file));
		assertEquals(-1, FTPUtil.downloadFile(null, "localhost", "jan", "zle", "kopie", "a.txt", temp.getRoot()));
		// A refused login must write nothing into the home folder.
		assertEquals(0, home.list().length);
	}

	@Test
	public void databaseBackupGoesToTheBackupServer() throws Exception {
		// Restarted with the account the backup task uses when backup.user and backup.password are
		// not set; the test below sets them.
		server.stop();
		server = LocalFtpServer.start(home, "FTP_USER_PLACEHOLDER", "FTP_PASSWORD_PLACEHOLDER", true);
		File work = temp.newFolder("work");
		new File(work, "database").mkdir();
		write(new File(work, "database/test.script"), new byte[] { 1 });
		String userDir = System.getProperty("user.dir");
		// the task zips the database folder of the working folder, user.dir
		System.setProperty("user.dir", work.getPath());
		System.setProperty("backup.server", "localhost");
		try {
			// SuiteMain is made without running any constructor, and init is overridden to do
			// nothing.
			new DatabaseFtpUploader(new ObjenesisStd().newInstance(SuiteMain.class)) {
				protected void init() {
				}
			}.run();
		} finally {
			// user.dir is JVM-wide, so it is restored even when the upload throws.
			System.setProperty("user.dir", userDir);
			System.clearProperty("backup.server");
		}
		assertTrue(new File(home, "deny").list()[0].endsWith(".zip"));
	}

	@Test
	public void databaseBackupLogsInWithTheAccountOfTheSettings() throws Exception {
		server.stop();
		server = LocalFtpServer.start(home, "kopie", "haslo", true);
		File work = temp.newFolder("work");
		new File(work, "database").mkdir();
		write(new File(work, "database/test.script"), new byte[] { 1 });
		String userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", work.getPath());
		System.setProperty("backup.server", "localhost");
		System.setProperty("backup.user", "kopie");
		System.setProperty("backup.password", "haslo");
		try {
			new DatabaseFtpUploader(new ObjenesisStd().newInstance(SuiteMain.class)) {
				protected void init() {
				}
			}.run();
		} finally {
			System.setProperty("user.dir", userDir);
			System.clearProperty("backup.server");
			System.clearProperty("backup.user");
			System.clearProperty("backup.password");
		}
		String[] sent = new File(home, "deny").list();
		assertTrue(sent != null && sent.length == 1 && sent[0].endsWith(".zip"));
	}

	private static void write(File file, byte[] data) throws Exception {
		OutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}
}
