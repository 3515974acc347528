package pl.norlato.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FTPUtil's transfers against an FTP server run in this JVM on a free localhost port, its users'
 * home in a temporary folder: a file and a folder go up and come back down, a wrong password is
 * refused.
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
		port = Integer.parseInt(System.getProperty("ftp.port"));
	}

	@After
	public void stopServer() {
		System.clearProperty("ftp.port");
		server.stop();
	}

	@Test
	public void fileAndFolderGoUpAndComeBack() throws Exception {
		File local = temp.newFolder("local");
		File file = new File(local, "raport.pdf");
		byte[] data = new byte[5000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		Files.write(file.toPath(), data);
		new File(local, "sub").mkdir();
		Files.write(new File(local, "sub/opis.txt").toPath(), "zawarto\u015b\u0107".getBytes(StandardCharsets.UTF_8));

		assertEquals(1, FTPUtil.uploadFile(null, "localhost", port, "jan", "tajne", "kopie", file));
		assertArrayEquals(data, Files.readAllBytes(new File(home, "kopie/raport.pdf").toPath()));

		assertEquals(1, FTPUtil.uploadDirectory(null, "localhost", "jan", "tajne", "folder", local));
		assertArrayEquals(data, Files.readAllBytes(new File(home, "folder/raport.pdf").toPath()));
		assertEquals("zawarto\u015b\u0107", new String(Files.readAllBytes(new File(home, "folder/sub/opis.txt").toPath()), StandardCharsets.UTF_8));

		File back = temp.newFolder("back");
		File stale = new File(back, "stary.txt");
		Files.write(stale.toPath(), new byte[] { 1 });
		assertEquals(1, FTPUtil.downloadDirectory(null, "localhost", "jan", "tajne", "folder", back));
		assertArrayEquals(data, Files.readAllBytes(new File(back, "raport.pdf").toPath()));
		assertEquals("zawarto\u015b\u0107", new String(Files.readAllBytes(new File(back, "sub/opis.txt").toPath()), StandardCharsets.UTF_8));
		assertFalse(stale.exists());

		File update = temp.newFolder("update");
		assertEquals(1, FTPUtil.downloadFile(null, "localhost", "jan", "tajne", "kopie", "raport.pdf", update));
		assertArrayEquals(data, Files.readAllBytes(new File(update, "raport.pdf").toPath()));
		assertFalse(new File(update, "raport.pdf.part").exists());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		File file = temp.newFile("a.txt");
		assertEquals(-1, FTPUtil.uploadFile(null, "localhost", null, "jan", "zle", "kopie", file));
		assertEquals(-1, FTPUtil.downloadFile(null, "localhost", "jan", "zle", "kopie", "a.txt", temp.getRoot()));
		assertEquals(0, home.list().length);
	}
}
