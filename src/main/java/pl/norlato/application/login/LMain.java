package pl.norlato.application.login;

import com.cylera.swing2.touch.JSTouchPasswordPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import pl.norlato.application.base.AppCenterPanel;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.AppStatusBar;
import pl.norlato.application.base.AppToolBar;
import pl.norlato.application.connect.CMain;
import pl.norlato.application.dao.PasswordUtil;

/**
 * Base application that adds the login and logout of a user on top of the connection: after
 * connecting the user is asked to log in, and the menus, tool bar, status bar and centre panel
 * follow the login state.
 */
public abstract class LMain extends CMain
{
	/**
	 * czy w oknie logowania hasło wpisywane jest z klawiatury ekranowej
	 */
	public static boolean LOGIN_USE_TOUCH_PANEL = false;

	/**
	 * liczba udanych logowań od uruchomienia programu
	 */
	protected int loginCount = 0;

	public LMain(String resourcesStringFile)
	{
		super(resourcesStringFile);
	}

	public boolean isLogged()
	{
		// Without a login manager nobody counts as logged in.
		if (getLoginManager() != null)
		{
			return getLoginManager().isLogged();
		}
		return false;
	}

	/**
	 * Number of logins since the start; it grows after each login, once the login events are
	 * handled.
	 */
	public int getLoginCount()
	{
		return loginCount;
	}

	// Menu bar
	@Override
	protected AppMenuBar createMenuBar() throws Exception
	{
		return new LMenuBar(this);
	}

	// Tool bar
	@Override
	protected AppToolBar createToolBar()
	{
		return new LToolBar(this);
	}

	// Center panel
	@Override
	protected AppCenterPanel createCenterPanel() throws Exception
	{
		return new LCenterPanel(this);
	}

	// status bar
	@Override
	protected AppStatusBar createStatusBar()
	{
		return new LStatusBar(this);
	}

	public LMenuBar getLMenuBar()
	{
		return (LMenuBar) super.getAppMenuBar();
	}

	public LToolBar getLToolBar()
	{
		return (LToolBar) super.getAppToolBar();
	}

	/**
	 * After the connection (and the database update) the user is asked to log in.
	 */
	@Override
	protected void updateDatabaseAfterConnection()
	{
		super.updateDatabaseAfterConnection();
		// Asks only when the connection succeeded and nobody is logged in yet.
		if (isConnected() && !isLogged())
		{
			loginAction();
		}
	}

	@Override
	protected void afterLoginAction()
	{
		// Counted before the base handling runs, so anything super.afterLoginAction reads already
		// sees the new count.
		loginCount++;
		super.afterLoginAction();
	}

	/**
	 * Asks for the user and the password and logs the user in. Cancelling leaves the program
	 * connected and logged out.
	 */
	public void loginAction()
	{
		// The users come from the login manager. With the default empty array nothing is selected,
		// so the dialog always ends at the check below.
		JComboBox userComboBox = new JComboBox(getLoginManager().getUserArray());
		JPasswordField passwordField = new JPasswordField(15);

		JPanel fieldPanel = new JPanel(new GridLayout(2, 2, 5, 5));
		fieldPanel.add(new JLabel(getResourceLoader().getText("login.dialog.user")));
		fieldPanel.add(userComboBox);
		fieldPanel.add(new JLabel(getResourceLoader().getText("login.dialog.password")));
		fieldPanel.add(passwordField);

		JPanel loginPanel = new JPanel(new BorderLayout(5, 5));
		loginPanel.add(fieldPanel, BorderLayout.NORTH);
		if (LOGIN_USE_TOUCH_PANEL)
		{
			loginPanel.add(new JSTouchPasswordPanel(passwordField, getResourceLoader()), BorderLayout.CENTER);
		}

		Object[] options = new Object[] { getResourceLoader().getText("ok.action.name"),
				getResourceLoader().getText("cancel.action.name") };
		int result = JOptionPane.showOptionDialog(getFrame(), loginPanel,
				getResourceLoader().getText("login.dialog.title"), JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
		// Only the first option, the OK text, goes on. Cancel, closing the window (which returns
		// -1) or having no user selected all return without logging in and leave the program
		// connected.
		if (result != 0 || userComboBox.getSelectedItem() == null)
		{
			return;
		}

		char[] password = passwordField.getPassword();
		try
		{
			login((String) userComboBox.getSelectedItem(), password);
		}
		catch (LoginException e)
		{
			// A failed login is only shown as a warning; the exception goes no further.
			showWarning(null, getResourceLoader().getText("warning.loginError"));
		}
		finally
		{
			// Overwrites the copy of the password taken from the field, whether the login
			// succeeded or threw.
			Arrays.fill(password, ' ');
		}
	}

	/**
	 * Logs the user in with the password encrypted by PasswordUtil as it is stored for the user; a
	 * card code is upper-cased first, as the user dialog stores it.
	 */
	public void login(String user, char[] password) throws LoginException
	{
		String text = new String(password);
		String encryptPassword;
		try
		{
			if (PasswordUtil.checkCard(text))
			{
				// getBytes uses the platform default charset, so a password with non-ASCII
				// characters matches the stored value only under the same charset.
				encryptPassword = PasswordUtil.encrypt(text.toUpperCase().getBytes());
			}
			else
			{
				encryptPassword = PasswordUtil.encrypt(text.getBytes());
			}
		}
		catch (Exception e)
		{
			// Any encryption failure comes out as a LoginException, so callers handle a single
			// type.
			throw new LoginException(e);
		}
		// Set before the manager's login call, so the text is on show while the login runs.
		getCStatusBar().setText(getResourceLoader().getText("information.loginMessage"));
		getLoginManager().login(new LoginVO(user, encryptPassword));
	}

	/**
	 * Logs the user out, after a question when <code>ask</code> is true.
	 */
	public void logoutAction(boolean ask)
	{
		// With ask false the user is logged out without a question.
		if (ask && !showConfirm(null, getResourceLoader().getText("confirm.logoutQuestion")))
		{
			return;
		}
		getCStatusBar().setText(getResourceLoader().getText("information.logoutMessage"));
		try
		{
			getLoginManager().logout(getLoginManager().getLoginObject());
		}
		catch (LoginException e)
		{
			showException(null, e);
		}
	}
}
