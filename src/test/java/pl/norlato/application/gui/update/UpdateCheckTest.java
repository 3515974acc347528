package pl.norlato.application.gui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.ftpserver.FtpServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cylera.swing2.JSStatusBar;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.util.LocalFtpServer;

/**
 * The update check (Pomoc › Aktualizacja) on the suite built behind its licence check: it asks the
 * FTP server of update.server (this machine, an FTP server run here on the port of ftp.port) for
 * the update description and offers the newer version it names.
 */
public class UpdateCheckTest extends SuiteJobsTestCase {

	private static FtpServer server;

	@BeforeClass
	public static void startUpdateServer() throws Exception {
		UpdateData updateData = main.getUpdateData();
		File home = temp.newFolder("ftp");
		File directory = new File(home, updateData.getDirectory());
		directory.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(directory, updateData.getUpdateFile()));
		out.write("update.name=Norlato\nupdate.version=9.9.99\nupdate.file=norlato_9.9.99.exe\n".getBytes("ISO-8859-1"));
		out.close();

		server = LocalFtpServer.start(home, updateData.getUser(), updateData.getPassword(), false);
	}

	@AfterClass
	public static void stopUpdateServer() throws Exception {
		System.clearProperty("ftp.port");
		if (server != null) {
			server.stop();
		}
	}

	private static Object field(Class type, Object object, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	@Test
	public void newerVersionOnTheUpdateServerIsOffered() throws Exception {
		// the check that the login started in the background ends first; then the Download button
		// of the dialog that Pomoc › Aktualizacja shows checks again (UpdatePanel.checkUpdate)
		for (int i = 0; i < 100 && field(UpdateDialog.class, null, "sharedInstance") == null; i++) {
			Thread.sleep(100);
		}
		UpdatePanel panel = (UpdatePanel) field(UpdateDialog.class, field(UpdateDialog.class, null, "sharedInstance"), "updatePanel");
		JLabel detailLabel = (JLabel) field(UpdatePanel.class, panel, "detailLabel");
		String checking = main.getResourceLoader().getText("update.panel.detailLabel.text");
		for (int i = 0; i < 100 && checking.equals(detailLabel.getText()); i++) {
			Thread.sleep(100);
		}

		File description = new File(main.getUpdateData().getLocalDirectory(), main.getUpdateData().getUpdateFile());
		try {
			assertTrue(panel.checkUpdate());
			assertTrue(description.length() > 0);
			assertEquals("Norlato 9.9.99", detailLabel.getText());
		} finally {
			// the description is downloaded into the working folder
			description.delete();
			description.getParentFile().delete();
		}
	}

	@Test
	public void checkAfterLoginSetsTheStatusBarOnTheEventThread() throws Exception {
		JLabel status = (JLabel) field(JSStatusBar.class, main.getAppStatusBar(), "statusLabel");
		boolean[] offEventThread = FrameTestSupport.offEventThread(status);
		// as after login, on the event thread
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				UpdateDialog.checkUpdateAndShow(main, main.getUpdateData());
			}
		});
		String offered = main.getResourceLoader().getText("update.panel.detailLabel.text6");
		for (int i = 0; i < 100 && !offered.equals(status.getText()); i++) {
			Thread.sleep(100);
		}
		try {
			assertEquals(offered, status.getText());
			assertFalse(offEventThread[0]);
		} finally {
			File description = new File(main.getUpdateData().getLocalDirectory(), main.getUpdateData().getUpdateFile());
			description.delete();
			description.getParentFile().delete();
		}
	}
}
