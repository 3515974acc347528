package pl.norlato.application.base;

import com.cylera.swing.LoadingWindow;
import com.cylera.swing.ResourceLoader;

import javax.swing.SwingUtilities;

import org.apache.log4j.PropertyConfigurator;
import org.junit.rules.TemporaryFolder;
import org.objenesis.ObjenesisStd;

import pl.norlato.application.Module;
import pl.norlato.application.common.CommonMain;
import pl.norlato.application.common.SuiteMain;
import pl.norlato.application.connect.CMain;
import pl.norlato.application.connect.backup.BackupUtil;

/**
 * Builds a program's main object behind its licence check: the object is made without its
 * constructor, the steps that AppMain's constructor runs before the check are run here, then
 * startApp builds the window.
 */
public final class FrameTestSupport {

	private FrameTestSupport() {
	}

	public static <T extends AppMain> T startBehindLicence(Class<T> mainClass, String resources) throws Exception {
		T main = new ObjenesisStd().newInstance(mainClass);
		main.loadSystemProperties();
		main.loadStringProperties(resources);
		main.setSystemProperties();
		PropertyConfigurator.configure("log4j.properties");
		main.setInitialLookAndFeel();
		ResourceLoader loader = main.getResourceLoader();
		main.loadingWindow = new LoadingWindow(ClassLoader.getSystemClassLoader().getResource(loader.getResourcePrefix() + loader.getText("loadingWindow.splash")),
				loader.getIcon("loadingWindow.logo"), true, true, Integer.parseInt(loader.getText("loadingWindow.progressMax")));
		main.loadingWindow.setProgressValue(1);
		main.startApp();
		return main;
	}

	/**
	 * Lets the work posted to the event thread by the login events run.
	 */
	public static void flush() throws Exception {
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
		}
	}

	/**
	 * Starts the suite behind its licence check with the modules that SuiteMain.start switches on
	 * and its auto backup in the given folder, not connected yet.
	 */
	public static SuiteMain openSuite(TemporaryFolder temp) throws Exception {
		// the update check after login asks this machine, not the outside update server
		System.setProperty("update.server", "localhost");
		AppToolBar.PROGRAM_CODE = 10;
		AppToolBar.TYPE_CODE = 2;
		AppMain.setProductShort("norlato_test");
		Module.SHOP_APP = true;
		Module.SCHOOL_APP = true;
		Module.SCHOOL_MODULE = true;
		Module.ROOM_MODULE = true;
		Module.WORK_SCHEDULE_MODULE = true;
		Module.LOCAL_FEE_MODULE = true;
		AppMain.getPreferences().putBoolean("showTipAtStartup", false);
		AppMain.getPreferences().putBoolean("showUpdateAfterLogin", false);
		AppMain.getPreferences().putBoolean("frame_fullScreen", false);
		AppMain.getPreferences().putBoolean("frame_trayMode", false);

		SuiteMain main = startBehindLicence(SuiteMain.class, AppMain.getAppResourcesString("pl") + CommonMain.prepareCommons(new String[0]));
		BackupUtil.AUTOBACKUP_FOLDER = temp.newFolder("autoBackup").getPath();
		main.startApp2();
		return main;
	}

	/**
	 * Starts the suite as openSuite does, connects to its database and logs the administrator in.
	 */
	public static SuiteMain startSuite(TemporaryFolder temp) throws Exception {
		SuiteMain main = openSuite(temp);
		main.getLoginManager().connect(main.getConnectionObject());
		flush();
		main.getDAO().updateDatabase();
		main.login("Admin", "1".toCharArray());
		flush();
		return main;
	}

	/**
	 * Disconnects the suite from its database and closes its window.
	 */
	public static void closeSuite(CMain main) throws Exception {
		if (main != null && main.isConnected()) {
			main.getLoginManager().disconnect(main.getConnectionObject());
		}
		if (main != null) {
			main.getFrame().dispose();
		}
	}
}
