package pl.norlato.application.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jgoodies.looks.plastic.PlasticLookAndFeel;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.common.SuiteMain;
import pl.norlato.application.connect.backup.BackupDialog;
import pl.norlato.application.gui.base.PreviewChooseFrame;
import pl.norlato.application.login.LMenuBar;
import pl.norlato.application.login.LoginException;

/**
 * The frame's jobs driven on the suite's window, built behind its licence check (run under Xvfb).
 */
public class FrameJobsTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static SuiteMain main;

	@BeforeClass
	public static void startSuite() throws Exception {
		main = FrameTestSupport.openSuite(temp);
	}

	@AfterClass
	public static void close() throws Exception {
		FrameTestSupport.closeSuite(main);
	}

	@Test
	public void connectAndLoginEventsDriveTheMenus() throws Exception {
		LMenuBar menuBar = main.getLMenuBar();
		assertTrue(menuBar.getConnectMenuItemAction().isEnabled());
		assertFalse(menuBar.getLoginMenuItemAction().isEnabled());

		main.getLoginManager().connect(main.getConnectionObject());
		FrameTestSupport.flush();
		assertFalse(menuBar.getConnectMenuItemAction().isEnabled());
		assertTrue(menuBar.getDisconnectMenuItemAction().isEnabled());
		assertTrue(menuBar.getLoginMenuItemAction().isEnabled());
		assertFalse(menuBar.getLogoutMenuItemAction().isEnabled());

		// the database update that the registered suite runs after connecting
		assertTrue(main.getDAO().updateDatabase());

		try {
			main.login("Admin", "zle".toCharArray());
			fail("a wrong password logs nobody in");
		} catch (LoginException expected) {
		}
		FrameTestSupport.flush();
		assertFalse(main.isLogged());

		main.login("Admin", "1".toCharArray());
		FrameTestSupport.flush();
		assertTrue(main.isLogged());
		assertEquals(1, main.getLoginCount());
		assertEquals("Admin", main.getCommonStatusBar().getUserString());
		assertFalse(menuBar.getLoginMenuItemAction().isEnabled());
		assertTrue(menuBar.getLogoutMenuItemAction().isEnabled());

		main.logoutAction(false);
		FrameTestSupport.flush();
		assertFalse(main.isLogged());
		assertTrue(menuBar.getLoginMenuItemAction().isEnabled());

		main.getLoginManager().disconnect(main.getConnectionObject());
		FrameTestSupport.flush();
		assertFalse(main.isConnected());
		assertTrue(menuBar.getConnectMenuItemAction().isEnabled());
		assertFalse(menuBar.getLoginMenuItemAction().isEnabled());
	}

	@Test
	public void aSecondConnectKeepsTheOpenConnection() throws Exception {
		main.getLoginManager().connect(main.getConnectionObject());
		try {
			try {
				main.getLoginManager().connect(main.getConnectionObject());
				fail("a connected manager does not connect again");
			} catch (LoginException expected) {
			}
			assertTrue(main.isConnected());
			assertTrue(main.getDAO().updateDatabase());
		} finally {
			if (main.isConnected()) {
				main.getLoginManager().disconnect(main.getConnectionObject());
			}
		}
	}

	@Test
	public void backupOfTheConnectedDatabaseIsRemembered() throws Exception {
		main.getLoginManager().connect(main.getConnectionObject());
		try {
			File folder = temp.newFolder("kopia");
			String file = new BackupDialog(main).backup(folder);

			assertTrue(new File(file).length() > 0);
			assertEquals(folder.getPath(), AppMain.getDefaultBackupFolder());
		} finally {
			main.getLoginManager().disconnect(main.getConnectionObject());
		}
	}

	@Test
	public void themeChosenInTheViewMenuIsAppliedAndKept() throws Exception {
		final AppMenuBar menuBar = main.getAppMenuBar();
		assertNotNull(menuBar.niceBlueThemeMenuItemAction);

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				menuBar.niceBlueThemeMenuItemAction.actionPerformed(null);
			}
		});
		String blue = PlasticLookAndFeel.getPlasticTheme().getClass().getName();
		assertEquals(blue, AppMain.getPreferences().get("lookAndFeel.plastic.theme", null));

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				menuBar.emeraldThemeMenuItemAction.actionPerformed(null);
			}
		});
		String emerald = PlasticLookAndFeel.getPlasticTheme().getClass().getName();
		assertFalse(blue.equals(emerald));
		assertEquals(emerald, AppMain.getPreferences().get("lookAndFeel.plastic.theme", null));
	}

	/** A choose frame on the cash table's texts, with its choice and OK opened to the test. */
	private static class ChooseFrame extends PreviewChooseFrame {
		ChooseFrame() throws Exception {
			super(main, "cashTable.dialog");
			initChooseFrame(new JPanel());
		}

		Object choose() {
			return showChooseFrame();
		}

		void choose(Object selected) {
			setTempSelectedObject(selected);
			okButton.doClick();
		}
	}

	@Test
	public void theChooseFrameGivesBackWhatTheUserChose() throws Exception {
		final ChooseFrame[] frame = new ChooseFrame[1];
		final Object[] chosen = new Object[1];
		final CountDownLatch returned = new CountDownLatch(1);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					frame[0] = new ChooseFrame();
					chosen[0] = frame[0].choose();
				} catch (Exception e) {
					e.printStackTrace();
				}
				returned.countDown();
			}
		});
		for (int i = 0; i < 100 && (frame[0] == null || !frame[0].isShowing()); i++) {
			Thread.sleep(50);
		}
		FrameTestSupport.flush();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame[0].choose("Kasa 1");
			}
		});
		assertTrue(returned.await(10, TimeUnit.SECONDS));
		assertEquals("Kasa 1", chosen[0]);
		assertFalse(frame[0].isShowing());
	}
}
