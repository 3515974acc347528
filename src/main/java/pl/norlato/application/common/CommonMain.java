/*
 * Starts the client-server application. The constructor loads and validates the registration
 * record, and for non-demo builds the activation record. It then calls startApp(), shows the
 * register or activate dialog for whatever is still missing, titles the frame from the license
 * type and finally calls startApp2(). The create* hooks supply the menu, tool, status and center
 * components and the login manager; creating the login manager also creates the DAO through the
 * abstract createDAO. After a database connection, a licensed copy has its DAO checked and updated
 * on a background worker. As an IClient it reports client data to the server and handles
 * disconnects ordered by the server.
 */
package pl.norlato.application.common;

import com.cylera.swing2.code.ActionCodeManager;
import com.cylera.swing2.dialog.JSButtonDialog;
import com.cylera.swing2.dock.JSTitledPanel;
import com.cylera.swing2.plaf.JSTabbedPaneUI;
import com.cylera.swing2.plaf.JSTableHeaderUI;
import com.cylera.swing2.plaf.JSXTaskPaneUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.FileNotFoundException;
import java.net.URL;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;

import melrovel.pl.norlato.dao.DAOException;
import melrovel.pl.norlato.remote.IClient;
import melrovel.pl.norlato.remote.InfoFromClient;
import melrovel.pl.norlato.remote.RemoteServerException;
import melrovel.pl.norlato.remote.impl.ClientHandlerServant;

import pl.norlato.application.base.AppCenterPanel;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.base.AppStatusBar;
import pl.norlato.application.base.AppToolBar;
import pl.norlato.application.connect.CMain;
import pl.norlato.application.gui.about.AboutDialog;
import pl.norlato.application.gui.connection.ConnectionData;
import pl.norlato.application.gui.organizer.day.JDaysViewPanel;
import pl.norlato.application.gui.update.UpdateData;
import pl.norlato.application.gui.update.UpdateDialog;
import pl.norlato.application.login.AbstractLoginManager;
import pl.norlato.application.login.LMain;
import pl.norlato.application.login.LoginException;
import pl.norlato.application.register.ActivateDialog;
import pl.norlato.application.register.ActivateInfo;
import pl.norlato.application.register.Activator;
import pl.norlato.application.register.MachineUtil;
import pl.norlato.application.register.Register;
import pl.norlato.application.register.RegisterDialog;
import pl.norlato.application.register.RegisterInfo;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IDAO;
import pl.norlato.dao.hibernate.ClientHibernateLoginManager;
import pl.norlato.dao.hibernate.LoginManager;
import pl.norlato.dao.location.LocationManager;

/** Klasa główna aplikacji - CLIENT-SERVER */
public abstract class CommonMain extends LMain implements IClient
{
	// nazwa zasoby legend dla tolbar-a,menu i ikony,
	// ********************************************************************

	protected static String FRAME_TITLE = "frame.title";

	/**
	 * A resource key, not display text. Being a non-final static, like FRAME_TITLE, a subclass can
	 * reassign it.
	 */
	protected static String ABOUT_DIALOG_INFOTEXT = "about.dialog.infoText";

	// ********************************************************************

	/** interfejs do bazy danych */
	protected IDAO dao;

	/** informacja o rejestracji */
	private RegisterInfo registerInfo = null;

	/**
	 * Activation record tied to this machine's hashcode. It stays null for demo builds, when no
	 * activation file loads, or when the loaded record is invalid; isActivated() tests it.
	 */
	private ActivateInfo activateInfo = null;

	/**
	 * Created on first request by getClientHandlerServant() and reused afterwards.
	 */
	private ClientHandlerServant clientHandlerServant;

	// JAVA HELP
	/** nazwa pliku helpSet-a */
	private String helpSetName = null;

	/** Var HelpSet */
	private HelpSet hs;

	/** helpBroker */
	private HelpBroker hb;

	/**
	 * Konstruktor aplikacji
	 * 
	 * @param resourcesStringFile
	 */
	public CommonMain(String resourcesStringFile) {
		super(resourcesStringFile);

		// załadowanie danych rejestracji
		Register.SIMPLE = true;

		// A missing license file is only printed, and registerInfo stays null, which later forces
		// the register dialog. Any other failure is fatal only when Register.SIMPLE is false: the
		// license file is marked for deletion at JVM exit, a warning is shown and the process
		// exits with status -13. Otherwise the exception is dropped.
		try {
			registerInfo = Register.loadRegisterInfo(AppToolBar.PROGRAM_CODE, AppToolBar.VERSION_CODE,
					AppToolBar.TYPE_CODE);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			if (!Register.SIMPLE) {
				System.out.println("MAMY PROBLEM Z LICENCJA!");
				e.printStackTrace();

				try {
					Register.getLicenseFile(getProductShort()).deleteOnExit();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}

				// zabicie aplikacji
				showWarning(null, getResourceLoader().getText("register.exception.warning"));
				System.exit(-13);
			}
		}
		if (registerInfo != null) {
			// A loaded but invalid registration is reported and discarded, so from here on it is
			// handled exactly like a missing one.
			if (!registerInfo.isValid()) {
				showWarning(null, getResourceLoader().getText("register.invalid.warning"));
				registerInfo = null;
			}
		}

		// activacja calosci
		if (!isDemo() && registerInfo != null) {
			// Activation is loaded only for non-demo builds that have a registration, because the
			// lookup needs the registration id and this machine's hashcode. A missing file is
			// ignored silently; other failures follow the same SIMPLE-dependent exit path as the
			// registration.
			try {
				activateInfo = Activator.loadActivateInfo(AppToolBar.PROGRAM_CODE, AppToolBar.VERSION_CODE,
						AppToolBar.TYPE_CODE, registerInfo.getIdCode(), MachineUtil.getMachineHashcode());
			}
			catch (FileNotFoundException e) {
			}
			catch (Exception e) {
				if (!Register.SIMPLE) {
					e.printStackTrace();
					try {
						Activator.getActivateFile(getProductShort()).deleteOnExit();
					}
					catch (Exception exx) {
						exx.printStackTrace();
					}

					// zabicie aplikacji
					showWarning(null, getResourceLoader().getText("activate.exception.warning"));
					System.exit(-13);
				}
			}
			if (activateInfo != null) {
				if (!activateInfo.isValid()) {
					showWarning(null, getResourceLoader().getText("activate.invalid.warning"));
					activateInfo = null;
				}
			}
		}

		// utworzenie aplikacji
		startApp();

		// Pokazanie dialogow wpisy danych licencyjnych
		try {
			// startApp() has already run, so getFrame() is used from here on. With no registration
			// the title first shows the unregistered marker, and failures to set it are ignored.
			// Then the register dialog must return a record; any exception from it ends the
			// process with status -11.
			if (registerInfo == null) {
				try {
					getFrame().setTitle(
							getResourceLoader().getText(FRAME_TITLE) + " " + VERSION + " "
									+ getResourceLoader().getText("register.license.unregistered.text")); 
				}
				catch (Exception e) {
				}

				try {
					registerInfo = new RegisterDialog(this, AppToolBar.PROGRAM_CODE, AppToolBar.VERSION_CODE,
							AppToolBar.TYPE_CODE).showDialogForNew();

					// The type code picks the resource key, e.g. type 2 reads
					// "register.license.2.text".
					getFrame().setTitle(
							getResourceLoader().getText(FRAME_TITLE)
									+ " "
									+ VERSION
									+ " "
									+ getResourceLoader().getText(
											"register.license." + registerInfo.getTypeCode() + ".text")); 
				}
				catch (Exception e) {
					e.printStackTrace();
					System.exit(-11);
				}
			}

			// Non-demo builds also need an activation. The activate dialog gets the registration
			// code and id, and a failure there exits with -11, just as for registration.
			if (!isDemo()) {
				if (activateInfo == null) {
					try {
						getFrame().setTitle(
								getResourceLoader().getText(FRAME_TITLE)
										+ " "
										+ VERSION
										+ " "
										+ getResourceLoader().getText(
												"register.license." + registerInfo.getTypeCode() + ".text") 
										+ " " + getResourceLoader().getText("activate.notActive"));
					}
					catch (Exception e) {
					}

					try {
						activateInfo = new ActivateDialog(this, registerInfo.getCode(), AppToolBar.PROGRAM_CODE,
								AppToolBar.VERSION_CODE, AppToolBar.TYPE_CODE, registerInfo.getIdCode())
								.showDialogForNew();

						// Once activation succeeds, the title is rebuilt without the not-active
						// marker.
						getFrame().setTitle(
								getResourceLoader().getText(FRAME_TITLE)
										+ " "
										+ VERSION
										+ " "
										+ getResourceLoader().getText(
												"register.license." + registerInfo.getTypeCode() + ".text"));

					}
					catch (Exception e) {
						e.printStackTrace();
						System.exit(-11);
					}
				}
			}
		}
		catch (Exception e) {
			// Any exception escaping the inner handlers ends the process with status -13.
			e.printStackTrace();
			System.exit(-13);
		}

		// ustawienie tytułu
		getFrame().setTitle(
				getResourceLoader().getText(FRAME_TITLE)
						+ " "
						+ VERSION
						+ " "
						+ getResourceLoader().getText("register.license." + registerInfo.getTypeCode() + ".text") 
						+ " (" + registerInfo.getCompany() + ")"); 

		// Sprawdzenie czy licencja nie kończy się w ciągu 5 dni
		if (registerInfo.getLicenseDate() != null) {
			// Warns when the license date is less than 432000000 ms ahead (5 × 24 × 3600 × 1000).
			// A date already passed gives a negative difference and warns too. For example, a date
			// 3 days ahead leaves 259200000 ms, which is below the limit.
			if (registerInfo.getLicenseDate().getTime() - System.currentTimeMillis() < 432000000L) {

				showWarning(getFrame(),
						MessageFormat.format(getResourceLoader().getText("license.over.warning"),
								(new SimpleDateFormat("dd-MM-yyyy")).format(registerInfo.getLicenseDate())));
			}
		}

		// Runs only after the license state is settled and the frame title is set.
		startApp2();
	}

	/**
	 * Zwraca właściwe dao jako interfejs
	 * 
	 * @param client
	 *            czy klient
	 * @return interfejs DAO
	 */
	protected abstract IDAO createDAO(boolean client);

	// *****************************************************************************
	// interface AppCreator
	// *****************************************************************************

	/**
	 * <code>createMenuBar()</code> Do utworzenia menu bar Trzeba tutaj przkazac referencje do obiektu this
	 * 
	 * @return a <code>AppMenuBar</code> value
	 * @exception Exception
	 *                if an error occurs
	 */
	protected AppMenuBar createMenuBar() throws Exception {
		Thread.sleep(1000);
		return new CommonMenuBar(this);
	}

	/**
	 * <code>createToolBar()</code> Do tworzenia ToolBara aplikacji
	 * 
	 * @return a <code>AppToolBar</code> value
	 */
	protected AppToolBar createToolBar() {
		return new CommonToolBar(this);
	}

	/**
	 * Do tworzenia panelu centralnego
	 * 
	 * @return
	 * @throws Exception
	 */
	protected AppCenterPanel createCenterPanel() throws Exception {
		return new CommonCenterPanel(this);
	}

	/**
	 * Do tworzenia panelu szybkiego; domyślnie brak panelu
	 * 
	 * @return
	 * @throws Exception
	 */
	protected CommonFastPanel createFastPanel() throws Exception {
		// Null means CommonPanel adds no fast panel; a subclass returns a panel here to have it
		// added.
		return null;
	}

	/**
	 * Do otwierania ukrytych paneli po zalogowaniu (dla wydajności); domyślnie nic nie robi
	 */
	protected void openHidePanelsForPerformance() {
		// Hook that CommonPanel runs on a background SwingWorker while logged in with a login
		// count of zero.
		return;
	}

	/**
	 * <code>createStatusBar()</code> Tworzenie paska statusu
	 * 
	 * @return <code>CommonStatusBar</code> Pasek statusu
	 */
	protected AppStatusBar createStatusBar() {
		return new CommonStatusBar(this);
	}

	/**
	 * <code>getCommonMenuBar()</code> Rzutowanie paska menu
	 * 
	 * @return a <code>CommonMenuBar</code> value
	 */
	public CommonMenuBar getCommonMenuBar() {
		// These casts hold because the create* methods return the Common* types. A subclass whose
		// create method returns another type makes the matching getter throw ClassCastException.
		return (CommonMenuBar) super.getAppMenuBar();
	}

	/**
	 * <code>getCommonToolBar()</code> Rzutowanie paska narzędzi
	 * 
	 * @return a <code>CommonToolBar</code> value
	 */
	public CommonToolBar getCommonToolBar() {
		return (CommonToolBar) super.getAppToolBar();
	}

	/**
	 * <code>getCommonCenterPanel())</code> Rzutowanie panelu centralnego
	 * 
	 * @return a <code>CommonCenterPanel</code> value
	 */
	public CommonCenterPanel getCommonCenterPanel() {
		return (CommonCenterPanel) super.getAppCenterPanel();
	}

	/**
	 * <code>getCommonStatusBar())</code> Rzutowanie paska statusu
	 * 
	 * @return a <code>CommonStatusBar</code> value
	 */
	public CommonStatusBar getCommonStatusBar() {
		return (CommonStatusBar) super.getAppStatusBar();
	}

	// *****************************************************************************
	// abstract methods and fields implemenation
	// *****************************************************************************

	/**
	 * Tworzy obiekt połączenia
	 * 
	 * @return
	 */
	protected Object createConnectionObject() {
		return null;
	}

	/**
	 * Tworzenie obiektu menagera do logowania
	 * 
	 * @return
	 */
	protected AbstractLoginManager createLoginManager() {
		// The DAO is created here, together with the login manager, so getDAO() is set by the time
		// login runs. The manager receives this as its IClient only in client mode, and
		// loginDelegate is registered as a listener before the manager is returned.
		dao = createDAO(isClient());
		loginManager = new ClientHibernateLoginManager(this, isClient() ? this : null);
		loginDelegate = new CMain.LoginDelegate(this);
		loginManager.addLoginListener(loginDelegate);
		return loginManager;
	}

	public LoginManager getMainLoginManager() {
		// Throws ClassCastException if the login manager is not a LoginManager.
		return (LoginManager) getLoginManager();
	}

	/**
	 * Pobieranie menagera obiektów biznesowych
	 * 
	 * @return
	 */
	public IDAO getDAO() {
		return dao;
	}

	/**
	 * Pobiera informację o licencji
	 * 
	 * @return
	 */
	public final boolean isRegistered() {
		// Re-validates on every call instead of relying only on the constructor's check.
		return registerInfo != null && registerInfo.isValid();
	}

	public final boolean isActivated() {
		return activateInfo != null && activateInfo.isValid();
	}

	/**
	 * Demo builds pass without any activation record, since isDemo() depends only on TYPE_CODE.
	 */
	public final boolean isActivatedOrDemo() {
		return isActivated() || isDemo();
	}

	/**
	 * Backup
	 * 
	 */
	public void backupAction() {
		// The permission check comes first, so a denied user gets no message. In client mode
		// AppMethodNotYetImplementedException is thrown, and the catch below reports it through
		// showException like any other backup failure.
		try {
			// sprawdzenie permisji na tę akcję
			if (!checkPermision("action.file.backup"))
				return;

			if (isClient()) {
				throw new AppMethodNotYetImplementedException(getResourceLoader());
			}
			else {
				super.backupAction();
			}
		}
		catch (Exception e1) {
			e1.printStackTrace();
			this.getAppMenuBar().getAppMain().showException(null, e1);
		}
	}

	/**
	 * If the DAO is already checked, this goes straight to the base post-connection step.
	 * Otherwise it shows the wait dialog and status text, runs updateDatabase() on a SwingWorker,
	 * and runs the base step from that worker only when the update returns true.
	 */
	private void checkAndUpdateDatabase() {
		// sprawdzenie stanu bazdy danych
		if (getDAO().isChecked() == false) {
			System.out.println("CheckAndUpateDatabase");

			String connectMessage = getResourceLoader().getText("information.checkAndUpdate.message"); // Sprawdzanie
																									   // czy
																									   // baza
																									   // danych
																									   // jest
																									   // aktualna...
			getWaitDialog().showWaitDialog(connectMessage);
			getCStatusBar().setText(connectMessage);

			// wątek na update i sprawdzenie bazy danych
			try {
				Thread.sleep(1);
			}
			catch (InterruptedException e1) {
			}
			// The wait dialog is hidden in finally, so it closes whether the update succeeds or
			// throws. An update exception is shown through showException.
			SwingWorker swingWorker = new SwingWorker() {
				protected Object doInBackground() throws Exception {
					Boolean result = null;
					try {
						result = getDAO().updateDatabase();
					}
					catch (Exception e) {
						showException(null, e);
					}
					finally {
						waitDialog.setVisible(false);
					}

					if (result == true)
						CommonMain.super.updateDatabaseAfterConnection();

					return result;
				};
			};
			// execute() returns at once, so this method and its caller continue before the
			// database check finishes.
			swingWorker.execute();
		}
		else
			super.updateDatabaseAfterConnection();
	}

	/**
	 * Wykonywane po połączeniu do bazy danych
	 */
	protected void updateDatabaseAfterConnection() {
		// sprawdzenie czy aplikacja jest zarejestrowana
		if (isRegistered() && isActivatedOrDemo()) {
			// Copies that are unregistered, or non-demo copies without activation, get neither the
			// database check nor the base post-connection step. In client mode the data-file DAO
			// is registered with the server handler as soon as the check has started, without
			// waiting for the background update.
			checkAndUpdateDatabase();

			if (isClient()) {
				DAOManager.sharedInstance(this).registerDataFileDAO(
						((ClientHibernateLoginManager) loginManager).getServerHandler());
			}

		}
	}

	// zaraz po zalogowaniu
	protected void afterLoginAction() {
		super.afterLoginAction();
		// The update check runs only when the login count is 1. getUpdateData() in this class
		// never returns null, so the guard matters only for overrides.
		if (getLoginCount() == 1) {
			try {
				if (getUpdateData() != null)
					UpdateDialog.checkUpdateAndShow(this, getUpdateData());
			}
			catch (Exception e) {
				e.printStackTrace();
				showException(null, e);
			}
		}
	}

	/**
	 * Pokazuje ostrzezenie
	 * 
	 * @param component
	 * @param exc
	 */
	public void showException(Component component, final Exception exc) {

		// DAO and remote-server exceptions are shown as a plain warning with their message. Every
		// other exception goes to the base handler.
		if (exc instanceof DAOException) {
			showWarning(component, exc.getMessage());
			return;
		}

		if (exc instanceof RemoteServerException) {
			showWarning(component, exc.getMessage());
			return;
		}

		super.showException(component, exc);
	}

	// *****************************************************************************
	// implementacja interfejsu IClient
	// *****************************************************************************

	public final boolean isClient() {
		// Fixed by the static AppToolBar.IS_CLIENT flag, not by the current connection state.
		return AppToolBar.IS_CLIENT;
	}

	/** Czy wersja demo */
	public final boolean isDemo() {
		// The build type comes from AppToolBar.TYPE_CODE: 0 is demo, 1 Easy, 2 Standard, 3 Expert.
		// The combined checks below build on these; for example, isMinStandard() is true for 2 and
		// 3.
		return AppToolBar.TYPE_CODE == 0;
	}

	/** Czy wersja Easy */
	public final boolean isEasy() {
		return AppToolBar.TYPE_CODE == 1;
	}

	/** Czy wersja Standard */
	public final boolean isStandard() {
		return AppToolBar.TYPE_CODE == 2;
	}

	/** Czy wersja Expert */
	public final boolean isExpert() {
		return AppToolBar.TYPE_CODE == 3;
	}

	/** Czy wersja co najmniej Standard */
	public final boolean isMinStandard() {
		return isStandard() || isExpert();
	}

	/** Czy wersja co najmniej Standard lub Demo */
	public final boolean isMinStandardOrDemo() {
		return isMinStandard() || isDemo();
	}

	/** Czy wersja Expert lub Demo */
	public final boolean isExpertOrDemo() {
		return isExpert() || isDemo();
	}

	/** Pokazuje okno pomocy */
	public void showHelp() {
		// Help is built lazily on the first call and reused afterwards. The broker is sized 100 px
		// smaller than the screen in each direction and centered; for example, 1920×1080 gives
		// 1820×980 at (50, 50).
		if (this.hs == null) {
			// pobranie nazwy pliku indexu pomocy
			helpSetName = this.getResourceLoader().getText("application.helpSetName");
			createHelpSet();
			hb = hs.createHelpBroker();

			// Ustawienie pozycji okna z pomocą
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			hb.setSize(new Dimension(screen.width - 100, screen.height - 100));
			hb.setLocation(new Point((screen.width - hb.getSize().width) / 2,
					(screen.height - hb.getSize().height) / 2));
		}
		hb.setDisplayed(true);
	}

	/**
	 * createHelpSet
	 */
	private void createHelpSet() {
		// The help set is searched for through this class's loader under the helpSetName resource.
		// A failure is reported and leaves hs null.
		ClassLoader loader = this.getClass().getClassLoader();
		try {
			URL url = HelpSet.findHelpSet(loader, helpSetName);
			hs = new HelpSet(loader, url);
		}
		catch (Exception ee) {
			ee.printStackTrace();
			this.showException(null, ee);
		}
	}

	/**
	 * @see pl.norlato.application.base.AppMain#showAbout()
	 */
	public void showAbout() {
		// Each field defaults to "-". With a registration, the license date is shown as
		// dd-MM-yyyy, or as the register.license.never text when the date is null.
		String version = "-";
		String company = "-";
		String license = "-";
		MachineUtil.getMachineId();

		if (registerInfo != null) {
			version = registerInfo.getVersionString();
			company = registerInfo.getCompany();

			if (registerInfo.getLicenseDate() != null) {
				license = (new SimpleDateFormat("dd-MM-yyyy")).format(registerInfo.getLicenseDate());
			}
			else {
				license = getResourceLoader().getText("register.license.never");
			}
		}

		// The arguments fill {0} to {3} in this order: version plus license-type text, company,
		// license date, and getVersion().
		String text = MessageFormat.format(getResourceLoader().getText(ABOUT_DIALOG_INFOTEXT), version
				+ " "+ getResourceLoader().getText("register.license." + registerInfo.getTypeCode() + ".text") 
				, company, license, this.getVersion());

		try {
			AboutDialog.showAboutDialog(this, text);
		}
		catch (Exception e) {
			e.printStackTrace();
			this.showException(null, e);
		}
	}

	public String getRegistryName() {
		return "NorlaTo_Server_10_Registry";
	}

	public InfoFromClient getInfoFromClient() {
		// Assembles what the server is told about this client: registration and activation codes,
		// the machine id derived from the activation's machine hashcode, the company and the
		// current location. Host and port are filled in only when saved connection data loads.
		InfoFromClient infoFromClient = new InfoFromClient();
		infoFromClient.setRegistrationCode(registerInfo.getCode());
		infoFromClient.setActivationCode(activateInfo.getCode());
		infoFromClient.setMachineCode(MachineUtil.getMachineId(activateInfo.getMachineIdHashcode()));
		infoFromClient.setCompany(registerInfo.getCompany());

		LocationManager locationManager = LocationManager.sharedInstance(this);
		infoFromClient.setActualLocation(locationManager.getActualLocation());

		ConnectionData connectionData = ConnectionData.loadInstance(this);
		if (connectionData != null) {
			infoFromClient.setConnectHost(connectionData.getHost());
			infoFromClient.setConnectPort(connectionData.getPort());
		}

		return infoFromClient;
	}

	public void disconnectByServer(final String cause) {
		// Posted to the Swing event thread with invokeLater, so it can be called from any thread.
		// The cause string is used as a resource key for the status text.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getCStatusBar().setText(getResourceLoader().getText(cause));
				try {
					getLoginManager().disconnect(getConnectionObject());
				}
				catch (LoginException e) {
					showException(null, e);
				}
			}
		});
	}

	/**
	 * Entity notifications from the IClient interface are accepted and ignored in this class.
	 */
	public void entityAdded(String className, long id) {

	}

	public void entityRemoved(String className, long id) {

	}

	public void entityChanged(String className, long id) {

	}

	public ClientHandlerServant getClientHandlerServant() {
		// Created lazily. If construction throws RemoteException, the exception is printed, null
		// is returned, and the next call tries again.
		if (clientHandlerServant == null)
			try {
				clientHandlerServant = new ClientHandlerServant(this);
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}

		return clientHandlerServant;
	}

	// -----------------------------------------------------------

	public boolean isTabsSubMenuSupported() {
		return true;
	}

	public boolean isTabsSubMenuShouldVisible() {
		// The tabs submenu is shown only when logged in and the base class also allows it.
		return isLogged() && super.isTabsSubMenuShouldVisible();
	}

	public boolean isToolBarTextSupported() {
		return true;
	}

	public boolean isLangSupported() {
		return false;
	}

	public boolean isThemeSupported() {
		return true;
	}

	// -----------------------------------------------------------

	/**
	 * Czy pytać przy zamknięciu aplikacji o zrobienie backupu - tylko dla serwera
	 * 
	 * @see pl.norlato.application.base.AppMain#askBackupOnExit()
	 */
	public boolean askBackupOnExit() {
		// Only the non-client side asks for a backup on exit, and then only under the base
		// permission check.
		return (!isClient()) && askBackupOnExitTrueIfPermision();
	}

	// dane update-u
	public UpdateData getUpdateData() {
		// Rebuilt on each call from fixed connection values plus getProductShort(), which also
		// names the file, as in update_<short>.dat.
		return new UpdateData("ftp.updates.example", "update@updates.example", "UPDATE_PASSWORD", getProductShort(),
				"update_" + getProductShort() + ".dat", "update");
	}

	// **************************************************************************************
	// its static !!!
	// **************************************************************************************

	/** rzutowanie do swojej aplikacji */
	public static CommonMain getMain(AppMain appMain) {
		// Unchecked cast; any AppMain that is not a CommonMain throws ClassCastException.
		return (CommonMain) appMain;
	}

	/**
	 * Sets static look-and-feel, toolbar, machine-type, action-code and working-hours defaults. It
	 * returns the arguments joined with a ';' before each one: {"a", "b"} gives ";a;b", and no
	 * arguments give "".
	 */
	public static String prepareCommons(String[] args) {
		// ustawienie parametru na kolorowe akcje
		UIManager.put("com.cylera.swing2.dock.action.colored", Boolean.valueOf(false));
		MachineUtil.TYPE = 4;

		// ustawienia paneli dokowania
		JSTitledPanel.setWindowBorder(false);

		// ustawienie pasków tabów
		JSTabbedPaneUI.JSTABBED_STYLE = true;

		// ustawienie styli tabli
		JSTableHeaderUI.JSHEADER_STYLE = true;

		// JSXTaskPanel settings
		JSXTaskPaneUI.wallpaperIcon = null;
		JSButtonDialog.ButtonPanel.wallpaperIcon = null;

		AppToolBar.MAGIC_TOOLBAR_ENABLED = true;

		/* parametry do wymallowania akcji */
		ActionCodeManager.REGISTER_CODE_ACTION = true;
		ActionCodeManager.REGISTER_CODE_TEMPORARY_ACTION = true;

		// złączenie resources
		StringBuffer resources = new StringBuffer("");
		for (String resource : args) {
			resources.append(";");
			resources.append(resource);
		}

		// set working days
		JDaysViewPanel.DEFAULT_WORKING_START = 9;
		JDaysViewPanel.DEFAULT_WORKING_END = 18;

		return resources.toString();
	}

}
