package pl.norlato.application.gui.user.user;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.norlato.application.base.FrameTestSupport.waitFor;
import static pl.norlato.application.base.FrameTestSupport.waitGone;
import static pl.norlato.application.gui.document.DocumentJobSupport.closeDialog;
import static pl.norlato.application.gui.document.DocumentJobSupport.field;
import static pl.norlato.application.gui.document.DocumentJobSupport.later;
import static pl.norlato.application.gui.document.DocumentJobSupport.onEdt;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import org.junit.Test;

import pl.norlato.application.action.config.PriceListConfigMenuItemAction;
import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.base.SuiteJobsTestCase;
import pl.norlato.application.common.CommonMenuBar;
import pl.norlato.application.dao.PasswordUtil;
import pl.norlato.application.gui.dialog.CloseDialog;
import pl.norlato.application.gui.document.DocumentJobSupport.Work;
import pl.norlato.application.gui.document.view.CustomerCashIncomeDocumentViewTablePanel;
import pl.norlato.application.gui.document.view.CustomerCashOutcomeDocumentViewTablePanel;
import pl.norlato.application.gui.priceList.PriceListTablePanel;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IUserDAO;

/**
 * A new user added in the user dialog on the suite's window (built behind its licence check, run
 * under Xvfb): a retyped password that differs is refused with a warning and nothing is stored;
 * with matching passwords the user is stored and can log in. A user of a role opens the lists
 * whose rights the role grants, and is refused the others.
 */
public class UserJobsTest extends SuiteJobsTestCase {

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

	private static void pressOk(final UserDialog dialog) throws Exception {
		later(new Work() {
			public void run() throws Exception {
				dialog.okAction();
			}
		});
	}

	@Test
	public void differingRetypeIsRefusedMatchingOneStoresTheUser() throws Exception {
		final IUser[] result = new IUser[1];
		later(new Work() {
			public void run() throws Exception {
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

		closeDialog(CloseDialog.class);
		assertTrue(dialog.isShowing());
		assertNull(result[0]);

		set(panel, "retypePasswordField", "tajne1");
		pressOk(dialog);
		waitGone(UserDialog.class);
		assertEquals(login, result[0].getName());

		main.logoutAction(false);
		main.login(login, "tajne1".toCharArray());
		FrameTestSupport.flush();
		assertTrue(main.isLogged());
	}

	/**
	 * Runs the menu item as the logged-in user: whether it was refused with a warning (closed
	 * here), and otherwise whether it opened a panel of the given class.
	 */
	private static boolean opens(final Action menuItem, Class panelClass) throws Exception {
		later(new Work() {
			public void run() throws Exception {
				menuItem.actionPerformed(new ActionEvent(main.getFrame(), ActionEvent.ACTION_PERFORMED, ""));
			}
		});
		for (Window window : Window.getWindows()) {
			if (window instanceof CloseDialog && window.isShowing()) {
				closeDialog(CloseDialog.class);
				return false;
			}
		}
		return panelClass.isInstance(main.getAppCenterPanel().getAppPanel().getTabComponentAt(
				main.getAppCenterPanel().getAppPanel().getSelectedTabIndex()));
	}

	@Test
	public void listsOpenWithTheirOwnRights() throws Exception {
		IUserDAO userDAO = DAOManager.sharedInstance(main).getUserDAO();
		IRole role = userDAO.createRoleInstance();
		role.setName("Wp\u0142aty " + System.currentTimeMillis());
		role.setPermision("action.cash.customerIncomeDocumentView", true);
		role.setPermision("action.config.priceList", true);
		role = userDAO.storeRole(role);
		IUser user = userDAO.createUserInstance(role);
		String login = "wplaty" + System.currentTimeMillis();
		user.setName(login);
		user.setPassword(PasswordUtil.encrypt("tajne1".getBytes()));
		userDAO.storeUser(user);

		main.logoutAction(false);
		main.login(login, "tajne1".toCharArray());
		FrameTestSupport.flush();
		try {
			CommonMenuBar menu = main.getCommonMenuBar();
			assertTrue(opens(menu.getCustomerCashIncomeDocumentViewMenuItemAction(), CustomerCashIncomeDocumentViewTablePanel.class));
			assertFalse(opens(menu.getCustomerCashOutcomeDocumentViewMenuItemAction(), CustomerCashOutcomeDocumentViewTablePanel.class));
			assertTrue(opens(new PriceListConfigMenuItemAction(menu), PriceListTablePanel.class));
		} finally {
			main.logoutAction(false);
			main.login("Admin", "1".toCharArray());
			FrameTestSupport.flush();
		}
	}
}
