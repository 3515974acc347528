package pl.norlato.application.base;

import com.cylera.swing.LoadingWindow;
import com.cylera.swing.ResourceLoader;

import javax.swing.SwingUtilities;

import org.apache.log4j.PropertyConfigurator;
import org.objenesis.ObjenesisStd;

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
}
