package pl.norlato.application.gui.user.user;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.common.SuiteMain;
import pl.norlato.application.gui.dialog.CloseDialog;
import pl.norlato.dao.DAOManager;

/**
 * A new user added in the user dialog on the suite's window (built behind its licence check, run
 * under Xvfb): a retyped password that differs is refused with a warning and nothing is stored;
 * with matching passwords the user is stored and can log in.
 */
public class UserJobsTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static SuiteMain main;

	@BeforeClass
	public static void startSuite() throws Exception {
		main = FrameTestSupport.startSuite(temp);
	}

	@AfterClass
	public static void close() throws Exception {
		FrameTestSupport.closeSuite(main);
	}

	private static void set(final UserStdPanel panel, String name, final Object value) throws Exception {
		Field field = UserStdPanel.class.getDeclaredField(name);
		field.setAccessible(true);
		final Object component = field.get(panel);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (component instanceof JComboBox) {
					((JComboBox) component).setSelectedItem(value);
				} else {
					((JPasswordField) component).setText((String) value);
				}
			}
		});
	}

	private static void pressOk(final UserDialog dialog) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					dialog.okAction();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		FrameTestSupport.flush();
	}

	private static CloseDialog waitForWarning() throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof CloseDialog && window.isShowing()) {
					return (CloseDialog) window;
				}
			}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void differingRetypeIsRefusedMatchingOneStoresTheUser() throws Exception {
		final UserDialog[] dialog = new UserDialog[1];
		final IUser[] result = new IUser[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					dialog[0] = UserDialog.createInstance(main.getFrame(), main);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					result[0] = dialog[0].showDialogForNew((IRole) DAOManager.sharedInstance(main).getUserDAO().getAllRoles().iterator().next());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		for (int i = 0; i < 100 && !dialog[0].isShowing(); i++) {
			Thread.sleep(100);
		}

		Field userPanel = UserDialog.class.getDeclaredField("userPanel");
		userPanel.setAccessible(true);
		UserStdPanel panel = ((UserPanel) userPanel.get(dialog[0])).getUserStdPanel();
		// The database outlives a run, so each run adds a user of its own.
		String login = "kasjer" + System.currentTimeMillis();
		set(panel, "loginComboBox", login);
		set(panel, "passwordField", "tajne1");
		set(panel, "retypePasswordField", "tajne2");
		pressOk(dialog[0]);

		final CloseDialog warning = waitForWarning();
		assertNotNull(warning);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				warning.dispose();
			}
		});
		FrameTestSupport.flush();
		assertTrue(dialog[0].isShowing());
		assertNull(result[0]);

		set(panel, "retypePasswordField", "tajne1");
		pressOk(dialog[0]);
		for (int i = 0; i < 100 && dialog[0].isShowing(); i++) {
			Thread.sleep(100);
		}
		assertFalse(dialog[0].isShowing());
		assertEquals(login, result[0].getName());

		main.logoutAction(false);
		main.login(login, "tajne1".toCharArray());
		FrameTestSupport.flush();
		assertTrue(main.isLogged());
	}
}
