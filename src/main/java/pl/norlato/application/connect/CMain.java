package pl.norlato.application.connect;

import com.cylera.swing.util.SwingWorker;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.dao.DAOException;

import pl.norlato.application.base.AppCenterPanel;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.AppStatusBar;
import pl.norlato.application.base.AppToolBar;
import pl.norlato.application.connect.backup.BackupDialog;
import pl.norlato.application.connect.backup.BackupUtil;
import pl.norlato.application.login.AbstractLoginManager;
import pl.norlato.application.login.LoginAdapter;
import pl.norlato.application.login.LoginEvent;
import pl.norlato.application.login.LoginException;
import pl.norlato.application.util.DatabaseFtpUploader;
import pl.norlato.dao.location.LocationManager;

/**
 * Base application that owns a connection object and a login manager, and wires connect,
 * disconnect and backup into startup and shutdown.
 */
public abstract class CMain extends AppMain
{
	public static String DATABASE_PORT = null;

	/**
	 * delegados nas acoes de login do usuario
	 */
	protected LoginDelegate loginDelegate;

	/**
	 * objeto de conexao passado ao gerenciador de login
	 */
	protected Object connectionObject;
	/**
	 * gerenciador de login e conexao do usuario
	 */
	protected AbstractLoginManager loginManager;

	public CMain(String resourcesStringFile)
	{
		super(resourcesStringFile);
	}

	public boolean isConnected()
	{
		if (getLoginManager() != null)
		{
			return getLoginManager().isConnected();
		}
		return false;
	}

	public AbstractLoginManager getLoginManager()
	{
		return loginManager;
	}

	public LoginDelegate getLoginDelegate()
	{
		return loginDelegate;
	}

	public Object getConnectionObject()
	{
		return connectionObject;
	}

	// Menu bar
	@Override
	protected AppMenuBar createMenuBar() throws Exception
	{
		return new CMenuBar(this);
	}

	// Tool bar
	@Override
	protected AppToolBar createToolBar()
	{
		return new CToolBar(this);
	}

	// Center panel
	@Override
	protected AppCenterPanel createCenterPanel() throws Exception
	{
		return new CCenterPanel(this);
	}

	// status bar
	@Override
	protected AppStatusBar createStatusBar()
	{
		return new CStatusBar(this);
	}

	// Default implementation of the getters
	public CMenuBar getCMenuBar()
	{
		return (CMenuBar) super.getAppMenuBar();
	}

	public CToolBar getCToolBar()
	{
		return (CToolBar) super.getAppToolBar();
	}

	public CCenterPanel getCCenterPanel()
	{
		return (CCenterPanel) super.getAppCenterPanel();
	}

	public CStatusBar getCStatusBar()
	{
		return (CStatusBar) super.getAppStatusBar();
	}

	// Building the application
	protected abstract Object createConnectionObject();

	protected abstract AbstractLoginManager createLoginManager();

	protected void buildConnectionObject()
	{
		loadingWindow.setProgressString(getResourceLoader().getText("loadingWindow.connectionObject"));
		connectionObject = createConnectionObject();
		loadingWindow.setProgressValue(8);
	}

	protected void buildLoginManager()
	{
		loadingWindow.setProgressString(getResourceLoader().getText("loadingWindow.loginManager"));
		loginManager = createLoginManager();
		loadingWindow.setProgressValue(9);
	}

	@Override
	protected void buildApplication()
	{
		// Order matters: the connection object must exist before the login manager, and both are
		// created after the base UI; the progress values 8 and 9 follow that order.
		super.buildApplication();
		buildConnectionObject();
		buildLoginManager();
	}

	// actions after application is started

	@Override
	public void startApp2()
	{
		// Automatic backups run only in a non-client instance. A failure is printed and does not
		// stop startup.
		if (!isClient())
		{
			try
			{
				BackupUtil.AUTOBACKUP_DATABASE = getDatabaseSource();
				doAutoBackupAtStartup();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		/* Auto connect if specified in the configuration file */
		String autoConnect = getResourceLoader().getText("application.autoConnect");
		// Only the exact text "true" enables auto-connect; any other value, including a missing
		// one, shows the tip of the day instead.
		if (Boolean.TRUE.toString().equals(autoConnect))
		{
			connectAction();
		}
		else
		{
			showTipOfTheDayAtStartupAfterConnection();
		}

	}

	/**
	 * podczas uruchomienia sprawdza czy potrzebne jest utworzenie kopii backup
	 * @throws Exception
	 */
	protected void doAutoBackupAtStartup() throws Exception
	{
		System.out.println("[BACKUP] - AutoBackup at Startup!");
		// the daily upload of a backup to the FTP server, when the workstation settings ask for it;
		// started first, so that a failing startup backup does not stop it
		if (LocationManager.sharedInstance(this).isAutoBackupFtp())
		{
			new DatabaseFtpUploader(this);
		}
		BackupUtil.autoBackupStartup();
	}

	@Override
	protected void showTipOfTheDayAtStartupAfterStartApp()
	{
		/* The "Tip of the day" is shown after connection instead. */
	}

	protected void showTipOfTheDayAtStartupAfterConnection()
	{
		showTipOfTheDayAtStartupAction();
	}

	/**
	 * Closes application and try to disconnect from connected database.
	 */
	@Override
	public void onCloseApplication()
	{
		// Throws a NullPointerException if called before buildLoginManager has run. Disconnecting
		// comes before the base shutdown, and the shutdown backup runs after it, once the
		// connection is released.
		if (getLoginManager().isConnected())
		{
			try
			{
				getLoginManager().disconnect(getConnectionObject());
			}
			catch (LoginException e)
			{
				showException(null, e);
			}
		}
		super.onCloseApplication();

		if (!isClient())
		{
			try
			{
				BackupUtil.autoBackupShutdown();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Connects to database and starts wait dialog.
	 */
	public void connectAction()
	{
		final String connectMessage = getResourceLoader().getText("information.connectMessage");
		getWaitDialog().showWaitDialog(connectMessage);
		getCStatusBar().setText(connectMessage);

		try
		{
			// Short pause so the wait dialog gets a chance to appear before the worker starts.
			Thread.sleep(1);
		}
		catch (InterruptedException ex)
		{
		}
		// Connect in a separate thread
		SwingWorker swingWorker = new SwingWorker()
		{
			@Override
			public Object construct()
			{
				// Runs off the event thread. The wait dialog is hidden even when connecting fails,
				// because the exception is caught and reported.
				try
				{
					getLoginManager().connect(getConnectionObject());
				}
				catch (LoginException e)
				{
					showException(null, new DAOException(getResourceLoader().getText("application.connect.error"), e));
				}

				waitDialog.setVisible(false);
				return null;
			}
		};
		swingWorker.start();
	}

	/**
	 * Disconnects the application from database.
	 */
	public void disconnectAction()
	{
		if (showConfirm(null, getResourceLoader().getText("confirm.disconnectQuestion")))
		{
			getCStatusBar().setText(getResourceLoader().getText("information.disconnectMessage"));
			try
			{
				getLoginManager().disconnect(getConnectionObject());
			}
			catch (LoginException e)
			{
				showException(null, e);
			}
		}
	}

	/**
	 * Backups database.
	 */
	public void backupAction()
	{
		try
		{
			if (!checkPermision("action.file.backup"))
			{
				return;
			}
			new BackupDialog(this).showDialog();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			getAppMenuBar().getAppMain().showException(null, e);
		}
	}

	protected void updateDatabaseAfterConnection()
	{
		showTipOfTheDayAtStartupAfterConnection();
	}

	protected void afterLoginAction()
	{
		// TODO Implement in subclass
	}

	protected void afterLogoutAction()
	{
		// TODO Implement in subclass
	}

	public void checkDatabase()
	{
		// TODO Implement in subclass
	}

	/**
	 * TODO overwrite this method in concrete application
	 * @return <code>false</code>
	 */
	public boolean isCheckDatabaseSupported()
	{
		return false;
	}

	/**
	 * Class being a target of the login events.
	 */
	public static class LoginDelegate extends LoginAdapter
	{
		protected CMain main;

		public LoginDelegate(CMain main)
		{
			this.main = main;
		}

		/**
		 * Login events may arrive on the worker thread, so follow-up UI work is moved to the Swing
		 * event thread.
		 */
		@Override
		public void postConnect(LoginEvent e)
		{
			super.postConnect(e);
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					main.updateDatabaseAfterConnection();
				}
			});
		}

		@Override
		public void postLogin(LoginEvent e)
		{
			super.postLogin(e);
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					main.afterLoginAction();
				}
			});
		}

		@Override
		public void postLogout(LoginEvent e)
		{
			super.postLogout(e);
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					main.afterLogoutAction();
				}
			});
		}

	}

}
