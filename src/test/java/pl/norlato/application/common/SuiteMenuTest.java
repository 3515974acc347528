package pl.norlato.application.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.norlato.application.action.fast.FastLogoutMenuItemAction;
import pl.norlato.application.base.AppExceptionDialog;
import pl.norlato.application.base.FrameTestSupport;
import pl.norlato.application.base.action.AboutMenuItemAction;
import pl.norlato.application.base.action.ExitMenuItemAction;
import pl.norlato.application.base.action.RegisterMenuItemAction;
import pl.norlato.application.connect.action.DisconnectMenuItemAction;
import pl.norlato.application.login.action.LogoutMenuItemAction;

/**
 * Walks the suite's menu bar behind its licence check (run under Xvfb): after connecting and
 * logging in, every enabled item runs once; a timer closes each window that an item opens, and an
 * exception shown or thrown on the way fails the walk.
 */
public class SuiteMenuTest {

	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	private static SuiteMain main;

	/**
	 * Synchronized because the log appender, the uncaught-exception handler, the closer timer on
	 * the event thread and the item runs all add to it.
	 */
	private static final List<String> failures = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Volatile because the event thread and logging threads read it while the test thread sets it;
	 * it labels each failure with the item being run.
	 */
	private static volatile String current;

	@BeforeClass
	public static void startSuite() throws Exception {
		// the memory game of the Help menu reads its 16 pictures from the folder of memories.dir
		File pictures = temp.newFolder("memories");
		// Sixteen pictures, karta00.png to karta15.png; each has a filled stripe i + 1 pixels
		// wide, so no two are alike (i = 3 gives karta03.png with a 4-pixel stripe).
		for (int i = 0; i < 16; i++) {
			BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
			image.getGraphics().fillRect(0, 0, i + 1, 20);
			ImageIO.write(image, "png", new File(pictures, "karta" + (i < 10 ? "0" : "") + i + ".png"));
		}
		// Set before the suite starts, so the property is already there when the Help menu's items
		// run.
		System.setProperty("memories.dir", pictures.getPath());
		main = FrameTestSupport.startSuite(temp);
	}

	@AfterClass
	public static void close() throws Exception {
		FrameTestSupport.closeSuite(main);
	}

	@Test
	public void everyItemOfTheMenuBarRunsWithoutAnException() throws Exception {
		assertTrue(main.isLogged());
		List<Action> actions = new ArrayList<Action>();
		// Logout and disconnect are gathered apart and appended after every other item, so the
		// others still run logged in and connected.
		List<Action> last = new ArrayList<Action>();
		for (Component menu : main.getCommonMenuBar().getComponents()) {
			if (menu instanceof JMenu) {
				collect((JMenu) menu, actions, last);
			}
		}
		actions.addAll(last);
		// A lower bound, so a menu bar built empty or only in part fails here instead of passing a
		// walk over nothing.
		assertTrue("the suite's menus hold " + actions.size() + " items", actions.size() > 130);
		// the school and room menus and the school reports that SuiteMenuBar adds
		List<String> names = new ArrayList<String>();
		for (Action action : actions) {
			names.add(action.getClass().getSimpleName());
		}
		assertTrue(names.containsAll(java.util.Arrays.asList("SessionCalendarMenuItemAction", "NewSessionMenuItemAction",
				"RoomCalendarMenuItemAction", "ReportSchoolSessionInfoMenuItemAction")));

		// Catches exceptions the suite logs and does not throw, and counts them as failures of the
		// current item.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				if (event.getThrowableInformation() != null) {
					failures.add(current + ": " + describe(event.getThrowableInformation().getThrowable()));
				}
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getRootLogger().addAppender(appender);
		// Catches exceptions that end other threads; it is reset in the finally block so later
		// classes keep the default handling.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				failures.add(current + ": " + describe(e));
			}
		});
		// Fires every 150 ms on the event thread. A modal dialog opened by an item keeps
		// invokeAndWait waiting, and only this timer, run by the dialog's own event loop, closes
		// it. Only dialogs are closed; the main frame and other frames stay.
		Timer closer = new Timer(150, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window window : Window.getWindows()) {
					if (window != main.getFrame() && window.isShowing() && window instanceof Dialog) {
						noteError(window);
						window.dispose();
					}
				}
			}
		});
		closer.start();
		try {
			for (final Action action : actions) {
				current = action.getClass().getSimpleName() + " (" + action.getValue(Action.NAME) + ")";
				// invokeAndWait keeps current naming this item until its action returns, so
				// failures are charged to the right item.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						try {
							action.actionPerformed(new ActionEvent(main.getFrame(), ActionEvent.ACTION_PERFORMED, ""));
						} catch (Throwable e) {
							failures.add(current + ": " + describe(e));
						}
					}
				});
				FrameTestSupport.flush();
			}
			// 500 ms gives the closer about three ticks to close windows opened by the last items.
			Thread.sleep(500);
			FrameTestSupport.flush();
		} finally {
			closer.stop();
			Logger.getRootLogger().removeAppender(appender);
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
		// The list is the message, so one run reports every failing item.
		assertEquals(failures.toString(), 0, failures.size());
	}

	/**
	 * The exception with the place in the project's code where it was thrown.
	 */
	private static String describe(Throwable e) {
		// Goes to the root cause; the self-cause check stops a cause that points back at its own
		// exception.
		while (e.getCause() != null && e.getCause() != e) {
			e = e.getCause();
		}
		for (StackTraceElement element : e.getStackTrace()) {
			// The first frame whose class is outside java and javax names the place; with no such
			// frame, only the exception is given.
			if (!element.getClassName().startsWith("java")) {
				return e + " at " + element;
			}
		}
		return String.valueOf(e);
	}

	/**
	 * An exception dialog or an error message that an item shows counts as a failure.
	 */
	private static void noteError(Window window) {
		if (window instanceof AppExceptionDialog) {
			failures.add(current + ": exception dialog");
		}
		// An error-type message pane anywhere inside the dialog counts; informational and warning
		// panes do not.
		for (Component component : ((Dialog) window).getComponents()) {
			JOptionPane pane = findPane(component);
			if (pane != null && pane.getMessageType() == JOptionPane.ERROR_MESSAGE) {
				failures.add(current + ": " + pane.getMessage());
			}
		}
	}

	/**
	 * Depth-first; returns the first pane found, or null.
	 */
	private static JOptionPane findPane(Component component) {
		if (component instanceof JOptionPane) {
			return (JOptionPane) component;
		}
		if (component instanceof java.awt.Container) {
			for (Component child : ((java.awt.Container) component).getComponents()) {
				JOptionPane pane = findPane(child);
				if (pane != null) {
					return pane;
				}
			}
		}
		return null;
	}

	/**
	 * Collects the enabled items of a menu and its sub-menus; exit is not run (it ends the JVM),
	 * nor about and register, which show the registration that the licence check behind which this
	 * test starts would have loaded; logout and disconnect go last. Left out as well, because what
	 * they open is not in the code: the scanner (its native TWAIN driver) and the web page (no
	 * address in the code).
	 */
	private static void collect(JMenu menu, List<Action> actions, List<Action> last) {
		for (Component component : menu.getMenuComponents()) {
			if (component instanceof JMenu) {
				collect((JMenu) component, actions, last);
			} else if (component instanceof JMenuItem) {
				Action action = ((JMenuItem) component).getAction();
				// Items without an action and disabled items are skipped.
				if (action == null || !action.isEnabled() || action instanceof ExitMenuItemAction
						|| action instanceof AboutMenuItemAction || action instanceof RegisterMenuItemAction
						|| action.getClass().getSimpleName().matches("TwainConfigMenuItemAction|InternetMenuItemAction")) {
					continue;
				}
				if (action instanceof LogoutMenuItemAction || action instanceof FastLogoutMenuItemAction
						|| action instanceof DisconnectMenuItemAction) {
					last.add(action);
				} else {
					actions.add(action);
				}
			}
		}
	}
}
