package pl.norlato.application.base;

import com.cylera.swing.LoadingWindow;
import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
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
	 * An AppMain behind its licence check holding only the texts that its constructor loads
	 * first, for the models that read their texts.
	 */
	public static AppMain withTexts() throws Exception {
		AppMain main = new ObjenesisStd().newInstance(AppMain.class);
		main.loadStringProperties(AppMain.getAppResourcesString("pl"));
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
	 * Builds the suite's window behind its licence check with the shop module alone, as the
	 * panels of the shop's devices and games need it; nothing is started after the window.
	 */
	public static SuiteMain openWindow() throws Exception {
		// the update check after login asks this machine, not the outside update server
		System.setProperty("update.server", "localhost");
		AppToolBar.PROGRAM_CODE = 10;
		AppToolBar.TYPE_CODE = 2;
		AppMain.setProductShort("norlato_test");
		Module.SHOP_APP = true;
		AppMain.getPreferences().putBoolean("showTipAtStartup", false);
		AppMain.getPreferences().putBoolean("showUpdateAfterLogin", false);
		AppMain.getPreferences().putBoolean("frame_fullScreen", false);
		AppMain.getPreferences().putBoolean("frame_trayMode", false);
		return startBehindLicence(SuiteMain.class, AppMain.getAppResourcesString("pl") + CommonMain.prepareCommons(new String[0]));
	}

	/**
	 * Starts the suite behind its licence check with the modules that SuiteMain.start switches on
	 * and its auto backup in the given folder, not connected yet.
	 */
	public static SuiteMain openSuite(TemporaryFolder temp) throws Exception {
		SuiteMain.setModules();
		SuiteMain main = openWindow();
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

	/**
	 * The first component of the given type in the container or below it; null when there is none.
	 */
	public static Component find(Container container, Class type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				return component;
			}
			if (component instanceof Container && find((Container) component, type) != null) {
				return find((Container) component, type);
			}
		}
		return null;
	}

	/**
	 * The button with the given text in the container or below it; null when there is none.
	 */
	public static AbstractButton button(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
				return (AbstractButton) component;
			}
			if (component instanceof Container && button((Container) component, text) != null) {
				return button((Container) component, text);
			}
		}
		return null;
	}

	/**
	 * The label with the given text that labels a component, in the container or below it; null
	 * when there is none.
	 */
	public static JLabel label(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JLabel && text.equals(((JLabel) component).getText()) && ((JLabel) component).getLabelFor() != null) {
				return (JLabel) component;
			}
			if (component instanceof Container && label((Container) component, text) != null) {
				return label((Container) component, text);
			}
		}
		return null;
	}

	/**
	 * The action of the menu item of the given type in the menus of the menu bar.
	 */
	public static Action menuAction(JMenuBar menuBar, Class type) {
		for (int m = 0; m < menuBar.getMenuCount(); m++) {
			JMenu menu = menuBar.getMenu(m);
			for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
				if (menu.getItem(i) != null && type.isInstance(menu.getItem(i).getAction())) {
					return menu.getItem(i).getAction();
				}
			}
		}
		throw new AssertionError(type.getSimpleName() + " is not in the menu");
	}

	/**
	 * Clicks the button with the given text later on the event thread, so that a modal dialog it
	 * opens does not hold the test.
	 */
	public static void click(final Container container, final String text) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button(container, text).doClick();
			}
		});
	}

	/**
	 * The texts of the labels in the container and below it, a line each.
	 */
	public static String texts(Container container) {
		StringBuffer all = new StringBuffer();
		for (Component component : container.getComponents()) {
			if (component instanceof JLabel) {
				all.append(((JLabel) component).getText()).append('\n');
			}
			if (component instanceof Container) {
				all.append(texts((Container) component));
			}
		}
		return all.toString();
	}

	/**
	 * Watches the label's text: the flag is raised once the text is changed off the event thread.
	 */
	public static boolean[] offEventThread(JLabel label) {
		final boolean[] offEventThread = new boolean[1];
		label.addPropertyChangeListener("text", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				offEventThread[0] |= !SwingUtilities.isEventDispatchThread();
			}
		});
		return offEventThread;
	}

	/**
	 * Waits for a dialog of the given type to show and returns it.
	 */
	public static Window waitFor(Class type) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof Dialog && type.isInstance(window)) {
					Thread.sleep(100);
					return window;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(type.getSimpleName() + " did not open");
	}

	/**
	 * Waits until no window of the given type shows.
	 */
	public static void waitGone(Class type) throws Exception {
		for (int i = 0; i < 200; i++) {
			boolean showing = false;
			for (Window window : Window.getWindows()) {
				showing |= window.isShowing() && type.isInstance(window);
			}
			if (!showing) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError(type.getSimpleName() + " did not close");
	}
}
