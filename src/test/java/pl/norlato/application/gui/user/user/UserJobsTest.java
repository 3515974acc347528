package pl.norlato.application.gui.user.user;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.waitFor;
import static pl.norlato.application.base.FrameTestSupport.waitGone;
import static pl.norlato.application.gui.document.DocumentJobSupport.closeDialog;
import static pl.norlato.application.gui.document.DocumentJobSupport.field;
import static pl.norlato.application.gui.document.DocumentJobSupport.later;
import static pl.norlato.application.gui.document.DocumentJobSupport.onEdt;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import org.junit.Test;

import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.gui.dialog.CloseDialog;
import pl.norlato.application.gui.document.DocumentJobSupport.Work;
import pl.norlato.dao.DAOManager;

/**
 * A new user added in the user dialog on the suite's window (built behind its licence check, run
 * under Xvfb): a retyped password that differs is refused with a warning and nothing is stored;
 * with matching passwords the user is stored and can log in.
 */
public class UserJobsTest extends SuiteJobsTestCase {

	/**
	 * Runs on the event thread. The login is a combo box item, and every other field named here
	 * must be a password field.
	 */
	private static void set(final UserStdPanel panel, final String name, final Object value) throws Exception {
		onEdt(new Work() {
			public void run() throws Exception {
				Object component = field(panel, name);
				if (component instanceof JComboBox) {
					((JComboBox) component).setSelectedItem(value);
				} else {
					((JPasswordField) component).setText((String) value);
				}
			}
		});
	}

	/**
	 * Queued like the dialog itself, so the test thread stays free to close the warning that a
	 * refused entry brings up.
	 */
	private static void pressOk(final UserDialog dialog) throws Exception {
		later(new Work() {
			public void run() throws Exception {
				dialog.okAction();
			}
		});
	}

	@Test
	public void differingRetypeIsRefusedMatchingOneStoresTheUser() throws Exception {
		// Filled from the queued task by showDialogForNew, and null until the dialog returns a
		// stored user.
		final IUser[] result = new IUser[1];
		later(new Work() {
			public void run() throws Exception {
				// Any role will do, so the first one the DAO returns is taken. The database needs
				// at least one role.
				result[0] = UserDialog.createInstance(main.getFrame(), main)
						.showDialogForNew((IRole) DAOManager.sharedInstance(main).getUserDAO().getAllRoles().iterator().next());
			}
		});
		UserDialog dialog = (UserDialog) waitFor(UserDialog.class);

		UserStdPanel panel = ((UserPanel) field(dialog, "userPanel")).getUserStdPanel();
		// The database outlives a run, so each run adds a user of its own.
		String login = "kasjer" + System.currentTimeMillis();
		set(panel, "loginComboBox", login);
		set(panel, "passwordField", "tajne1");
		set(panel, "retypePasswordField", "tajne2");
		pressOk(dialog);

		// After the warning is closed, the dialog must still be open with nothing returned,
		// because a differing retype stores nothing.
		closeDialog(CloseDialog.class);
		assertTrue(dialog.isShowing());
		assertNull(result[0]);

		set(panel, "retypePasswordField", "tajne1");
		pressOk(dialog);
		// showDialogForNew has returned the user only once the dialog is gone.
		waitGone(UserDialog.class);
		assertEquals(login, result[0].getName());

		// Logging in again under the new login proves the password was stored with the user.
		main.logoutAction(false);
		main.login(login, "tajne1".toCharArray());
		FrameTestSupport.flush();
		assertTrue(main.isLogged());
	}
}
