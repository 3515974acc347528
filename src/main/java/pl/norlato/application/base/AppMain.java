/*
 * Builds and runs the main Swing window of a desktop application. The constructor loads system and
 * string properties, configures log4j and the look and feel, and opens a loading window whose
 * progress bar each later build step advances. startApp then builds the frame, menu bar, tool bar,
 * center panel and status bar in that order. It restores the saved geometry, full-screen and tray
 * state from user Preferences and calls postCreated on each part. The same object serves dialog
 * helpers that take the frame as parent, bar, full-screen and tray toggles, FTP update downloads
 * and help display, and a close path that writes window state back to Preferences. Many is/get
 * methods return fixed values such as false or null and can be overridden.
 */
package pl.norlato.application.base;

import com.jgoodies.looks.plastic.PlasticTheme;
import com.cylera.common.date.TM;
import com.cylera.common.string.StringUtil;
import com.cylera.swing.LoadingWindow;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.SystemUtil;
import com.cylera.swing.util.UIUtil;
import com.cylera.swing2.JSFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JFrame;

import melrovel.pl.norlato.data.facture.ITax;

import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;

import pl.norlato.application.Module;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.dialog.CloseDialog;
import pl.norlato.application.gui.dialog.WaitDialog;
import pl.norlato.application.gui.dialog.YesNoCancelDialog;
import pl.norlato.application.gui.dialog.YesNoDialog;
import pl.norlato.application.gui.update.UpdateData;
import pl.norlato.application.gui.update.UpdatePanel;
import pl.norlato.application.model.user.Permision;
import pl.norlato.dao.DAOManager;
import pl.norlato.util.FTPUtil;


/**
 * All per-user settings live in one Preferences node whose path ends in the product short name, so
 * changing that name moves every stored value to a different node.
 */
public class AppMain
    {
    /**
     * Static and shared by every instance; showException logs non-warning exceptions through it
     * with their stack trace.
     */
    public static Category cat
        = Category.getInstance("pl.norlato.AppMain");

    /**
     * Names the Preferences node, the temp subfolder and the default backup folder, so
     * setProductShort has to run before any preference is read or written.
     */
    private static String PRODUCT_SHORT = "change_this";

    /**
     * Returned by getVersion; being protected and static, code in the same package or a subclass
     * can replace it.
     */
    protected static String VERSION = "0.0.01";

    /**
     * The only key for which getProperty answers true, which makes closeApplication() ask for
     * confirmation before exiting.
     */
    public static final String APPLICATION_ASK_CLOSE
        = "pl.norlato.application.ask.close";

    /**
     * The resource text for this key must be exactly "true" for isFullScreenMenuItemAction to
     * return true; any other text or a null result gives false.
     */
    public static final String APPLICATION_FULL_SCREEN_MENU_ITEM_ACTION
        = "application.fullScreenViewMenuItemAction";

    /**
     * Same rule as the full-screen key: only the text "true" enables the tray menu action and lets
     * buildTrayIcon create the icon.
     */
    public static final String APPLICATION_TO_TRAY_MENU_ITEM_ACTION
        = "application.toTrayViewMenuItemAction";

    public static final String APPLICATION_LOOKANDFEEL
        = "application.lookAndFeel";

    /**
     * Preferences key for the locale code; getLocaleCode() falls back to "pl" when nothing is
     * stored under it.
     */
    public static final String APPLICATION_LOCALE
        = "application.locale";

    /**
     * Public, static and mutable, so any code can change these light greys (RGB 250 and 240 on
     * every channel) for all tables at once.
     */
    public static Color TABLE_BACKGROUND2 = new Color(250, 250, 250);
    public static Color TABLE_BACKGROUND_SUM = new Color(240, 240, 240);

        /**
         * Created in loadStringProperties; every text and icon lookup goes through it, so it must
         * exist before setSystemProperties and every later step.
         */
        protected ResourceLoader resourceLoader;
        /**
         * Shown from the constructor until showFrame hides it, disposes it and sets it to null;
         * every build step before showFrame writes progress to it.
         */
        protected LoadingWindow loadingWindow;
        /**
         * Created lazily by getWaitDialog on first use.
         */
        protected WaitDialog waitDialog;

        protected JFrame frame;

        /**
         * Extended state recorded when entering full screen so leaving it can restore, for
         * example, MAXIMIZED_BOTH; its initial 0 equals Frame.NORMAL.
         */
        protected int frameExtendedState = 0;

        protected AppMenuBar menuBar;
        protected AppToolBar toolBar;
        protected AppCenterPanel centerPanel;
        protected AppStatusBar statusBar;
        /**
         * Created only through getAppTrayIcon, and only when the tray menu action is enabled in
         * resources, so it can stay null.
         */
        protected AppTrayIcon trayIcon;

        /**
         * Added in startApp; because the frame does nothing on close by itself, this listener is
         * the only path from the close button to closeApplication.
         */
        protected WindowDelegate windowDelegate;

        /**
         * Stays null when no help set name is configured or building fails, so each later
         * getHelpBroker call tries again.
         */
        protected HelpBroker helpBroker = null;

    /**
     * Order matters: system.properties entries enter the JVM properties before the ResourceLoader
     * exists, the loader must exist before setSystemProperties and the look and feel read from it,
     * and logging is configured from log4j.properties in the working directory.
     */
    public AppMain(final String RESOURCES_STRING_FILE)
        {
        loadSystemProperties();
        loadStringProperties(RESOURCES_STRING_FILE);
        setSystemProperties();
        PropertyConfigurator.configure("log4j.properties");
        setInitialLookAndFeel();

        String progressMaxS = getResourceLoader().getText("loadingWindow.progressMax");

        // Default of 7 matches the seven setProgressValue calls from the constructor through
        // addComponents; a non-numeric loadingWindow.progressMax text throws NumberFormatException
        // out of the constructor.
        int progressMax = 7;
        if (progressMaxS != null)
            {
            progressMax = Integer.parseInt(progressMaxS);
            }

        // The splash image is a system class-path resource named by the resource prefix plus the
        // loadingWindow.splash text; the last argument is the progress bar's maximum.
        loadingWindow = new LoadingWindow(ClassLoader.getSystemClassLoader().getResource(getResourceLoader().getResourcePrefix() + getResourceLoader().getText("loadingWindow.splash")),
                        getResourceLoader().getIcon("loadingWindow.logo"),
                        true, true,
                        progressMax);

        // Step 1; buildFrame through addComponents set steps 2 to 7.
        loadingWindow.setProgressValue(1);
        }

    /**
     * Any failure to build the loader is fatal: the exception is shown with no parent, since no
     * frame exists yet, and the VM exits with status -1.
     */
    protected void loadStringProperties(final String RESOURCES_STRING_FILE)
        {
        try
            {
            resourceLoader = new ResourceLoader(RESOURCES_STRING_FILE);
            }

        catch (Exception e)
            {
            showException(null, e);
            System.exit(-1);
            }
        }

    /**
     * Copies every entry of system.properties in the working directory into the JVM system
     * properties, overwriting same-named ones; a missing or unreadable file is ignored and startup
     * continues.
     */
    protected void loadSystemProperties()
        {
        try
            {
            Properties properties = new Properties();
            properties.load(new FileInputStream("system.properties"));
            System.getProperties().putAll(properties);
            }

        catch (IOException ioe)
            {
            //ignore
            }
        }

    /**
     * Publishes the internet.url resource text as the pl.norlato.internet.url system property,
     * only when that text is non-null.
     */
    protected void setSystemProperties()
        {
        String urlText = getResourceLoader().getText("internet.url");
        if (urlText != null)
            System.getProperties().setProperty("pl.norlato.internet.url", urlText);
        }

    /**
     * When theme support is on and Preferences hold a theme class name, that name is put into the
     * resource loader only if instantiating it as a PlasticTheme succeeds; the three caught
     * reflection failures are printed and the stored name is skipped.
     */
    protected void setInitialLookAndFeel()
        {
        if (isThemeSupported())
            {
            String value = getPreferences().get("lookAndFeel.plastic.theme", null);
            if (value != null)
                {
                try
                    {
                    PlasticTheme theme = (PlasticTheme) (Class.forName(value)).newInstance();
                    getResourceLoader().put("lookAndFeel.plastic.theme", value);
                    }

                catch (InstantiationException i)
                    {
                    i.printStackTrace();
                    }

                catch (IllegalAccessException i)
                    {
                    i.printStackTrace();
                    }

                catch (ClassNotFoundException c)
                    {
                    c.printStackTrace();
                    }
                }
            }

        // Runs whether or not a theme was found, so the look and feel is always applied from the
        // loader's current values.
        UIUtil.setLookAndFeel(getResourceLoader());
        }

    /**
     * Each create method assigns its field and returns the same object, so the build methods' own
     * assignments store the same reference; an override can return a derived part.
     */
    protected AppMenuBar createMenuBar()
        throws Exception
        {
        return menuBar = new AppMenuBar(this);
        }

    protected AppToolBar createToolBar()
        {
        return toolBar = new AppToolBar(this);
        }

    protected AppCenterPanel createCenterPanel()
        throws Exception
        {
    return centerPanel = new AppCenterPanel(this);
    }

    protected AppStatusBar createStatusBar()
    {
    return statusBar = new AppStatusBar(this);
    }

    protected AppTrayIcon createTrayIcon()
    {
    return trayIcon = new AppTrayIcon(this);
    }

    /**
     * Icons come either from numbered keys or from one key: a frame.image.count of 3 loads
     * frame.image.0, frame.image.1 and frame.image.2 as a list, while an empty count falls back to
     * the single frame.image key.
     */
    protected void buildFrame()
    {
    loadingWindow.setProgressString(getResourceLoader().getText("loadingWindow.frame"));

    frame = new JSFrame(getResourceLoader().getText("frame.title"));

    // WindowDelegate handles closing and may ask for confirmation, so the default close action
    // must do nothing.
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

    String cs = getResourceLoader().getText("frame.image.count");
    if (!StringUtil.isEmpty(cs))
    {
        // A non-numeric count throws NumberFormatException here.
        int c = Integer.parseInt(cs);

        List<Image> l = new ArrayList();

        for (int g = 0; g < c; g++)
            {
            Image icon = Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(getResourceLoader().getResourcePrefix() + getResourceLoader().getText("frame.image." + g)));
            l.add(icon);
            }

        frame.setIconImages(l);
    }
    else
    {
        String fis = getResourceLoader().getText("frame.image");
        // With neither a count nor a single image key, the frame keeps the default icon.
        if (fis != null)
            frame.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(getResourceLoader().getResourcePrefix() + fis)));

    }

    loadingWindow.setProgressValue(2);
    }

    /**
     * Menu bar creation can throw; the splash is hidden and disposed before the error is shown,
     * then the VM exits with status -3, the same code buildCenterPanel uses.
     */
    protected void buildMenuBar()
    {
    loadingWindow.setProgressString(getResourceLoader().getText("loadingWindow.menuBar"));

    try
        {
        menuBar = createMenuBar();
        }

    catch (Exception e)
        {
        loadingWindow.setVisible(false);
        loadingWindow.dispose();
        showException(null, e);
        System.exit(-3);
        }

    loadingWindow.setProgressValue(3);
    }

    protected void buildToolBar()
    {
    loadingWindow.setProgressString(getResourceLoader().getText("loadingWindow.toolBar"));

    toolBar = createToolBar();

    loadingWindow.setProgressValue(4);
    }

    /**
     * Same failure handling as buildMenuBar: the splash is closed, the error is shown and the VM
     * exits with status -3.
     */
    protected void buildCenterPanel()
    {
    loadingWindow.setProgressString(getResourceLoader().getText("loadingWindow.centerPanel"));

    try
        {
        centerPanel = createCenterPanel();
        }

    catch (Exception e)
        {
        loadingWindow.setVisible(false);
        loadingWindow.dispose();
        showException(null, e);
        System.exit(-3);
        }

    loadingWindow.setProgressValue(5);
    }

    protected void buildStatusBar()
    {
    loadingWindow.setProgressString(getResourceLoader().getText("loadingWindow.statusBar"));

    statusBar = createStatusBar();

    loadingWindow.setProgressValue(6);
    }

    /**
     * Called only lazily from getAppTrayIcon, not from buildApplication; it leaves trayIcon null
     * unless the tray resource flag is "true".
     */
    protected void buildTrayIcon()
    {
    if (isToTrayMenuItemAction())
        trayIcon = createTrayIcon();
    }

    /**
     * Places the parts in BorderLayout regions: tool bar north, center panel center, status bar
     * south. All four parts must already exist, so this runs last.
     */
    protected void addComponents()
    {
    loadingWindow.setProgressString(getResourceLoader().getText("loadingWindow.adding"));

    frame.setJMenuBar(menuBar);

    frame.getContentPane().add(toolBar, BorderLayout.NORTH);
    frame.getContentPane().add(centerPanel, BorderLayout.CENTER);
    frame.getContentPane().add(statusBar, BorderLayout.SOUTH);

    loadingWindow.setProgressValue(7);
    }

    /**
     * The frame must exist before addComponents fills it, and progress values 2 to 7 follow this
     * order.
     */
    protected void buildApplication()
    {
    buildFrame();
    buildMenuBar();
    buildToolBar();
    buildCenterPanel();
    buildStatusBar();
    addComponents();
    }

    /**
     * Must follow the constructor; showFrame disposes the splash, so postCreated runs only once
     * the frame is visible.
     */
    public void startApp()
    {
    buildApplication();
    frame.addWindowListener(windowDelegate = new WindowDelegate());
    showFrame();
    postCreated();
    }

    /**
     * Second start stage that only offers the tip of the day; it goes through the menu bar, so
     * startApp must have run first.
     */
    public void startApp2()
    {
    showTipOfTheDayAtStartupAfterStartApp();
    }

    protected void showTipOfTheDayAtStartupAfterStartApp()
    {
    showTipOfTheDayAtStartupAction();
    }

    /**
     * Saved geometry comes from Preferences with screen-based defaults: on a 1920x1080 screen a
     * first run places the frame at (24, 34) with size 1870x1010.
     */
    protected void showFrame()
    {
    // pack lays out the components first; the saved or default size set below then replaces the
    // packed size.
    frame.pack();

    Preferences preferences = getPreferences();

    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    int x = preferences.getInt("frame_x", 24);
    int y = preferences.getInt("frame_y", 34);
    int w = preferences.getInt("frame_width", screen.width - 50);
    int h = preferences.getInt("frame_height", screen.height - 70);

    frame.setLocation(x, y);
    frame.setSize(w, h);

    // Written by onCloseApplication, which turns a plain ICONIFIED state into NORMAL before
    // storing it.
    int frameState = preferences.getInt("frame_state", Frame.NORMAL);
    frame.setExtendedState(frameState);


    // Full screen is applied before the first setVisible below; setFullScreenMode itself shows the
    // frame again.
    boolean frame_fullScreen = preferences.getBoolean("frame_fullScreen", false);
    if (frame_fullScreen)
        setFullScreenMode(true, false);

    // The splash is disposed and the field cleared, so nothing after this point may use
    // loadingWindow.
    loadingWindow.setVisible(false);
    loadingWindow.dispose();
    loadingWindow = null;

    frame.setVisible(true);
    frame.validate();


    // Tray mode is applied last and hides the now visible frame into the system tray; any failure
    // is only printed.
    boolean frame_trayMode = preferences.getBoolean("frame_trayMode", false);
    if (frame_trayMode)
        try
            {
            setTrayMode(true, false);
            }

        catch (Exception e)
            {
            e.printStackTrace();
            }
    }

    /**
     * Each part gets its postCreated hook in the fixed order menu bar, tool bar, center panel,
     * status bar, after the frame is shown.
     */
    protected void postCreated()
    {
        getAppMenuBar().postCreated();
        getAppToolBar().postCreated();
        getAppCenterPanel().postCreated();
        getAppStatusBar().postCreated();
    }

    /**
     * AppMethodNotYetImplementedException appears only as a warning with its message and is not
     * logged; every other exception is logged, printed and shown in the exception dialog.
     */
    public void showException(Component component, Exception exception)
    {
        if (exception instanceof AppMethodNotYetImplementedException)
            showWarning(component, exception.getMessage());

        else
            {
            cat.error(exception.getMessage(), exception);
            exception.printStackTrace();
            showExceptionDialog(component, exception);
            }
    }

    /**
     * Every dialog helper uses this parent rule: a null component becomes the frame unless the
     * frame is iconified, in which case the dialog has no parent. Failures to show the dialog are
     * only printed.
     */
    public void showExceptionDialog(Component component, Exception exception)
    {
    if (component == null && frame != null)
        {
        if (frame.getState() != JFrame.ICONIFIED)
                component = (Component) frame;
        }

    try
        {
        AppExceptionDialog dialog = AppExceptionDialog.createInstance(component, this);
        dialog.showDialog(exception);
        }

    catch (Exception e)
        {
        e.printStackTrace();
        }
    }

    public void showMessage(Component component, String message)
    {
    if (component == null && frame != null)
        {
        if (frame.getState() != JFrame.ICONIFIED)
                component = (Component) frame;
        }

    try
        {
        CloseDialog.showMessage(component, this, message);
        }

    catch (Exception e)
        {
        e.printStackTrace();
        }

    }

    public void showWarning(Component component, String message)
    {
        if (component == null && frame != null)
            {
            if (frame.getState() != JFrame.ICONIFIED)
                    component = (Component) frame;
            }

        try
            {
            CloseDialog.showWarning(component, this, message);
            }

        catch (Exception e)
            {
            e.printStackTrace();
            }

    }

    /**
     * Overload that takes a text message rather than an exception: it shows an error dialog and
     * logs nothing.
     */
    public void showException(Component component, String message)
    {

    if (component == null && frame != null)
        {
        if (frame.getState() != JFrame.ICONIFIED)
                component = (Component) frame;
        }

    try
        {
        CloseDialog.showError(component, this, message);
        }

    catch (Exception e)
        {
        e.printStackTrace();
        }

    }

    /**
     * Returns the user's yes or no; if the dialog cannot be shown, the error is reported and false
     * is returned, so callers treat that failure as no.
     */
    public boolean showConfirm(Component component, String message)
    {
    if (component == null && frame != null)
        {
        if (frame.getState() != JFrame.ICONIFIED)
                component = (Component) frame;
        }

    try
        {
        return YesNoDialog.showConfirm(component, this, message);
        }

    catch (Exception exception)
        {
        exception.printStackTrace();
        showException(component, exception);
        }

    return false;
    }

    /**
     * The result may be null, which showConfirmCancelSimple maps to false, the same as no; a
     * failure to show the dialog also returns false.
     */
    public Boolean showConfirmCancel(Component component, String message)
    {
        if (component == null && frame != null)
            {
            if (frame.getState() != JFrame.ICONIFIED)
                    component = (Component) frame;
            }

        try
            {
            return YesNoCancelDialog.showConfirm(component, this, message);
            }

        catch (Exception exception)
            {
            exception.printStackTrace();
            showException(component, exception);
            }

            return false;
        }

    public boolean showConfirmCancelSimple(Component component, String message)
        {
        Boolean ret = showConfirmCancel(component, message);
        if (ret == null)
            return false;

        return ret.booleanValue();
        }

    public ResourceLoader getResourceLoader()
    {
    return resourceLoader;
    }

    /**
     * Built on first call with getFrame() as owner, so a call before buildFrame passes a null
     * owner; a creation failure is shown, null is returned and the next call tries again.
     */
    public WaitDialog getWaitDialog()
    {
    if (waitDialog == null)
        {
        try
            {
            waitDialog = new WaitDialog(getFrame(), this);
            }

        catch(Exception exception)
            {
            exception.printStackTrace();
            showException(null, exception);
            }
        }

    return waitDialog;
    }

    public JFrame getFrame()
    {
    return frame;
    }

    public AppMenuBar getAppMenuBar()
    {
    return menuBar;
    }

    public AppToolBar getAppToolBar()
    {
    return toolBar;
    }

    public AppCenterPanel getAppCenterPanel()
    {
    return centerPanel;
    }

    public AppStatusBar getAppStatusBar()
    {
    return statusBar;
    }

    /**
     * Builds the tray icon on first use and returns null when the tray menu action is not enabled
     * in resources.
     */
    public AppTrayIcon getAppTrayIcon()
    {
    if (trayIcon == null)
        buildTrayIcon();

    return trayIcon;
    }

    /**
     * Stores the theme's class name only when theme support is on and the object is a
     * PlasticTheme; setInitialLookAndFeel reads it back on the next start.
     */
    public void plasticThemeChanged(Object theme)
    {
    try
        {
        if (isThemeSupported() && theme instanceof PlasticTheme)
            getPreferences().put("lookAndFeel.plastic.theme", theme.getClass().getName());
        }

    catch (Exception exception)
        {
        exception.printStackTrace();
        }
    }

    protected class WindowDelegate
        extends WindowAdapter
        {

        public void windowClosing(WindowEvent e)
            {
            closeApplication();
            }

        }

    public boolean isTabsSubMenuSupported()
    {
    return false;
    }

    /**
     * Needs the center panel; true once its app panel holds at least one tab.
     */
    public boolean isTabsSubMenuShouldVisible()
    {
    return getAppCenterPanel().getAppPanel().getTabCount() > 0;
    }

    public boolean isLangSupported()
    {
    return false;
    }

    public boolean isThemeSupported()
    {
        return false;
    }

    /**
     * The menu bar takes its state from toolBar.isVisible() after the change, not from the
     * argument.
     */
    public void setToolBarVisible(boolean visible)
        {
        toolBar.setVisible(visible);
        menuBar.setToolBarVisible(toolBar.isVisible());
        }

    public boolean isToolBarVisible()
        {
        return toolBar.isVisible();
        }

    public boolean isToolBarTextSupported()
    {
    return false;
    }

    /**
     * Besides updating the tool bar and the menu bar, this stores the choice under
     * frame_toolBar_text, which isToolBarTextVisibleInitial returns on the next start (default
     * true).
     */
    public void setToolBarTextVisible(boolean visible)
    {
    toolBar.setVisibleText(visible);
    menuBar.setToolBarTextVisible(toolBar.isVisibleText());
    setToolBarTextVisibleInitial(visible);
    }

    public boolean isToolBarTextVisible()
    {
    return toolBar.isVisibleText();
    }

    public void setToolBarTextVisibleInitial(boolean visible)
    {
    getPreferences().putBoolean("frame_toolBar_text", visible);
    }

    public boolean isToolBarTextVisibleInitial()
    {
    return getPreferences().getBoolean("frame_toolBar_text", true);
    }

    public void setStatusBarVisible(boolean visible)
    {
    statusBar.setVisible(visible);
    menuBar.setStatusBarVisible(statusBar.isVisible());
    }

    public boolean isStatusBarVisible()
    {
    return statusBar.isVisible();
    }

    public boolean isActionCodesBarcodeVisibleSupported()
        {
        return false;
        }

    public void setActionCodesBarcodeVisible(boolean visible)
    {
    menuBar.setActionCodeBarcodeVisible(visible);
    setActionCodesBarcodeVisibleInitial(visible);
    }

    /**
     * True only when the feature is supported, which is false here, and the stored preference,
     * default true, is also true.
     */
    public boolean isActionCodesBarcodeVisible()
    {
    return isActionCodesBarcodeVisibleSupported() && isActionCodesBarcodeVisibleInitial();
    }

    public void setActionCodesBarcodeVisibleInitial(boolean visible)
    {
    getPreferences().putBoolean("frame_actionCodesBarcodes_visible3", visible);
    }

    public boolean isActionCodesBarcodeVisibleInitial()
    {
    return getPreferences().getBoolean("frame_actionCodesBarcodes_visible3", true);
    }

    /**
     * Entering full screen records the extended state, drops to NORMAL, disposes the frame and
     * shows it again undecorated and maximised. Leaving reverses this and restores the recorded
     * state, so a frame that was MAXIMIZED_BOTH comes back maximised. Both branches then update
     * the menu bar from isFullScreenMode().
     */
    public void setFullScreenMode(boolean fullScreen, boolean saveToPreferences)
    {
    if (fullScreen)
        {
        if (isFullScreenSupported())
            {
            frameExtendedState = frame.getExtendedState();
            if (frameExtendedState != Frame.NORMAL)
                frame.setExtendedState(Frame.NORMAL);

            // undecorating requires the frame to be disposed first
            frame.setVisible(false);
            frame.dispose();
            frame.setUndecorated(true);

            // MAXIMIZED_BOTH already contains the MAXIMIZED_VERT bit, so this OR equals
            // MAXIMIZED_BOTH (6); isFullScreenMode compares against the same expression.
            frame.setExtendedState(Frame.MAXIMIZED_BOTH | Frame.MAXIMIZED_VERT);
            frame.setVisible(true);
            frame.validate();
            }
        }

    else
        {
        frame.setExtendedState(Frame.NORMAL);
        frame.setVisible(false);
        frame.dispose();
        frame.setUndecorated(false);
        if (frame.getExtendedState() != frameExtendedState)
            frame.setExtendedState(frameExtendedState);

        frame.setVisible(true);
        frame.validate();
        }

    menuBar.updateFullScreenMode(isFullScreenMode());
    }

    /**
     * Full screen means the maximised-both state plus no decoration; a normally maximised frame is
     * still decorated and so does not count.
     */
    public boolean isFullScreenMode()
    {
    return frame.getExtendedState() == (Frame.MAXIMIZED_BOTH | Frame.MAXIMIZED_VERT) && frame.isUndecorated();
    }

    public boolean isFullScreenSupported()
    {
    return true;
    }

    public boolean isFullScreenMenuItemAction()
    {
    return Boolean.TRUE.toString().equals(getResourceLoader().getText(APPLICATION_FULL_SCREEN_MENU_ITEM_ACTION));
    }

    /**
     * Does nothing when the platform has no system tray. Entering adds the icon, building it if
     * needed, and hides the frame; leaving removes the icon, shows the frame and brings it to the
     * front.
     */
    public void setTrayMode(boolean toTray, boolean saveToPreferences)
    throws Exception
    {
    if (isTraySupported())
        {
        SystemTray systemTray = SystemTray.getSystemTray();
        TrayIcon trayIcon = getAppTrayIcon();

        if (toTray)
            {
            systemTray.add(trayIcon);
            frame.setVisible(false);
            }

        else
            {
            systemTray.remove(trayIcon);
            frame.setVisible(true);
            frame.toFront();
            }
        }
    }

    /**
     * Derived only from frame visibility, so any hidden frame counts as tray mode.
     */
    public boolean isTrayMode()
    {
    return !frame.isVisible();
    }

    public boolean isTraySupported()
    {
    return SystemTray.isSupported();
    }

    public boolean isToTrayMenuItemAction()
    {
    return Boolean.TRUE.toString().equals(getResourceLoader().getText(APPLICATION_TO_TRAY_MENU_ITEM_ACTION));
    }

    /**
     * Delegates to AbstractAppAction.checkPermision with the frame as parent; the variant below
     * goes to Permision.checkPermision and passes no component.
     */
    public boolean checkPermision(final String permision)
    {
    return AbstractAppAction.checkPermision(this, getFrame(), permision);
    }

    public boolean checkPermisionWithoutWarning(final String permision)
        {
        return Permision.checkPermision(this, permision);
        }



    /************UI*********************************************/


    public boolean getProperty(final String s)
        {
        if (APPLICATION_ASK_CLOSE.equals(s))
            return true;

        return false;
        }


    /************UPDATE*********************************************/


        public UpdateData getUpdateData()
            {
            return null;
            }


        /**
         * Downloads the update file named in the panel's update data from its FTP server and
         * directory into the local directory, and returns FTPUtil's integer result unchanged;
         * exceptions propagate to the caller.
         */
        public int checkUpdate(UpdatePanel up)
            throws Exception
            {
            UpdateData ud = up.getUpdateData();

            int result = FTPUtil.downloadFile(null, ud.getServer(), ud.getUser(), ud.getPassword(), ud.getDirectory(), ud.getUpdateFile(), new File(ud.getLocalDirectory()));

            return result;
            }


        /**
         * Same download as checkUpdate, but for a file name the caller chooses.
         */
        public int downloadUpdate(UpdatePanel up, String updateFile)
            throws Exception
            {
            UpdateData ud = up.getUpdateData();

            int result = FTPUtil.downloadFile(null, ud.getServer(), ud.getUser(), ud.getPassword(), ud.getDirectory(), updateFile, new File(ud.getLocalDirectory()));

            return result;
            }

        /**
         * Preference defaults to true until setBackupOnExitInitialSelected stores a value.
         */
        public boolean isBackupOnExitInitialSelected()
            {
            Preferences userPreferences = getPreferences();
            return userPreferences.getBoolean("backupOnExitInitialSelected", true);
            }

        public void setBackupOnExitInitialSelected(boolean backupOnExitInitialSelected)
            {
            Preferences userPreferences = getPreferences();
            userPreferences.putBoolean("backupOnExitInitialSelected", backupOnExitInitialSelected);
            }

        public boolean isClient()
            {
            return false;
            }

        public boolean askBackupOnExit()
            {
            return false;
            }

        /**
         * True when the user holds the action.file.backup permission, checked without a warning.
         */
        protected boolean askBackupOnExitTrueIfPermision()
            {
            return checkPermisionWithoutWarning("action.file.backup");
            }

        /**
         * Any failure to build or show the close dialog counts as not confirmed, so the
         * application stays open.
         */
        protected boolean closeConfirm()
            {
            try
                {
                AppCloseDialog cd = new AppCloseDialog(this);
                return cd.showConfirmDialog();
                }

            catch (Exception e)
                {
                e.printStackTrace();
                }

            return false;
            }

        /**
         * Because getProperty answers true for the ask-close key, the application exits with
         * status 0 only after confirmation, and a refusal leaves it running. If that property were
         * false, state would be saved and the VM would exit at once.
         */
        public void closeApplication()
            {
            if (!getProperty(APPLICATION_ASK_CLOSE)
                || closeConfirm())
                {
                onCloseApplication();
                System.exit(0);
                }

            }

        /**
         * Saves state and disposes the frame but does not exit the VM; returns whether closing
         * went ahead, which is always true when ask is false.
         */
        public boolean closeApplication(boolean ask)
            {
            boolean ret = true;

            if (ask)
                ret = closeConfirm();

            if (ret)
                onCloseApplication();

            return ret;
            }

        /**
         * Full-screen and tray flags are saved first. The extended state is stored before the
         * frame is reset to NORMAL, and the position and size are read only after that reset.
         */
        public void onCloseApplication()
            {
            Preferences userPreferences = getPreferences();

            if (isFullScreenMode())
                {
                userPreferences.putBoolean("frame_fullScreen", true);
                frame.setExtendedState(Frame.NORMAL);
                }

            else
                userPreferences.putBoolean("frame_fullScreen", false);

            if (isTrayMode())
                {
                userPreferences.putBoolean("frame_trayMode", true);
                try
                    {
                    // Leaves tray mode, which makes the frame visible again before its state and
                    // bounds are stored; the flag saved above sends the next start back to the
                    // tray.
                    setTrayMode(false, false);
                    }

                catch (Exception e)
                    {
                    e.printStackTrace();
                    }
                }

            else
                userPreferences.putBoolean("frame_trayMode", false);

            // A plain ICONIFIED state is stored as NORMAL so the next start does not open
            // minimised.
            if (frame.getExtendedState() == Frame.ICONIFIED)
                frame.setExtendedState(Frame.NORMAL);

            userPreferences.putInt("frame_state", frame.getExtendedState());
            frame.setExtendedState(Frame.NORMAL);

            userPreferences.putInt("frame_x", frame.getLocation().x);
            userPreferences.putInt("frame_y", frame.getLocation().y);
            userPreferences.putInt("frame_width", frame.getSize().width);
            userPreferences.putInt("frame_height", frame.getSize().height);

            frame.setVisible(false);
            frame.dispose();
            }

        /* help */
        protected HelpBroker getHelpBroker()
            {
            if (helpBroker == null)
                {
                try
                    {
                    String helpSetName = getResourceLoader().getText("application.helpSetName");
                    if (helpSetName == null)
                        return null;

                    ClassLoader cl = this.getClass().getClassLoader();
                    URL hsURL = HelpSet.findHelpSet(cl, helpSetName);
                    HelpSet helpSet;
                    helpSet = new HelpSet(cl, hsURL);
                    helpBroker = helpSet.createHelpBroker();

                    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
                    helpBroker.setSize(
                        new Dimension(
                        screen.width - 100,
                        screen.height - 100));
                    helpBroker.setLocation(
                        new Point(
                        (screen.width - helpBroker.getSize().width)/ 2,
                        (screen.height - helpBroker.getSize().height)/ 2 ));

                    }

                catch (Exception exc)
                    {
                    exc.printStackTrace ();
                    showException(null, exc);
                    }

                }

            return helpBroker;
            }

            /**
             * Uses the help broker when one exists; otherwise it runs the batch file from
             * getJAusto with a relative doc path, and if starting that process throws IOException
             * it shows the help info text instead.
             */
            public void showHelp()
            {
                try
                    {
                    HelpBroker helpBroker = getHelpBroker();

                    if (helpBroker != null)
                        helpBroker.setDisplayed(true);
                    else
                        Runtime.getRuntime().exec(getJAusto() + " doc\\Dokumentacja.pdf");
                    }

                catch(IOException exception)
                    {
                    showMessage(null, getResourceLoader().getText("help.dialog.infoText"));
                    }
            }

        public void showAbout()
            {
            showMessage(null, getResourceLoader().getText("about.dialog.infoText"));
            }

        /**
         * Needs the status bar, so it works only after buildStatusBar.
         */
        public void setStatusText(String text)
            {
            getAppStatusBar().setText(text);
            }

        public boolean isShowTipAtStartup()
        {
        Preferences userPreferences = getPreferences();
        return userPreferences.getBoolean("showTipAtStartup", true);
        }

        public void setShowTipAtStartup(boolean showTipAtStartup)
        {
        Preferences userPreferences = getPreferences();
        userPreferences.putBoolean("showTipAtStartup", showTipAtStartup);
        }

        public boolean isShowUpdateAfterLogin()
            {
            Preferences userPreferences = getPreferences();
            return userPreferences.getBoolean("showUpdateAfterLogin", true);
            }

        public void setShowUpdateAfterLogin(boolean showUpdateAfterLogin)
            {
            Preferences userPreferences = getPreferences();
            userPreferences.putBoolean("showUpdateAfterLogin", showUpdateAfterLogin);
            }

        /**
         * Shows the tip dialog only while the showTipAtStartup preference is true, which is the
         * default.
         */
        protected void showTipOfTheDayAtStartupAction()
        {
        if (isShowTipAtStartup())
            showTipOfTheDayDialog();
        }

        /**
         * Nothing happens when the menu bar has no tip-of-the-day action.
         */
        public void showTipOfTheDayDialog()
        {
            if (getAppMenuBar().getTipOfTheDayMenuItemAction() != null)
                getAppMenuBar().getTipOfTheDayMenuItemAction().showTipOfTheDayDialog();
        }

        /**
         * True when the tipOfTheDay.data.properties resource text is non-empty.
         */
        public boolean isTipOfTheDayMenuItemAction()
            {
            return !StringUtil.isEmpty(getResourceLoader().getText("tipOfTheDay.data.properties"));
            }

        /**
         * Returns a subfolder of java.io.tmpdir named by the product short name; mkdirs runs on
         * every call and does nothing when the folder already exists.
         */
        public File getTempDirectory()
            {
            String prop = System.getProperty("java.io.tmpdir");
            File f = new File(
                prop
                            + File.separator
                + getProductShort());
            f.mkdirs();

            return f;
            }

        public String getJAusto()
        {
        return "lib\\jausto.bat";
        }

        public boolean isDemo()
            {
            return false;
            }

        public String getRegistryName()
            {
            return null;
            }

        /**
         * Path of a database folder under the working directory (user.dir).
         */
        public String getDatabaseSource()
            {
            return SystemUtil.getProperty("user.dir")
                + File.separator
                + "database"
                ;
            }

    /**
     * Stores the chosen folder under backup_folder and a timestamp from
     * TM.sI().fastCurrentTimeMillis() under backup_date, both in the product's Preferences node.
     */
    public static void storeBackupInfo(String backup_folder)
        {
        Preferences userPreferences = getPreferences();
        userPreferences.put(
            "backup_folder",
            backup_folder);

        userPreferences.putLong(
            "backup_date",
            TM.sI().fastCurrentTimeMillis());
        }

    /**
     * Until storeBackupInfo saves a folder, this falls back to a folder named by the product short
     * name in the user's home directory.
     */
    public static String getDefaultBackupFolder()
        {
        Preferences userPreferences = getPreferences();
        return userPreferences.get(
            "backup_folder",
            SystemUtil.getProperty("user.home")
                + File.separator
                + getProductShort());
        }

    public static void setProductShort(final String productShort)
        {
        PRODUCT_SHORT = productShort;
        }

    public static String getProductShort()
        {
        return PRODUCT_SHORT;
        }

     public static String getVersion()
         {
        return VERSION;
        }

    /**
     * Returns a handle to the user node "/pl/norlato/" plus the product short name; after
     * setProductShort("shop") every setting lives in /pl/norlato/shop.
     */
    public static Preferences getPreferences()
        {
        return Preferences
            .userRoot()
            .node("/pl/norlato/" + getProductShort());
        }

    public boolean isPolishLocalCode()
    {
        return "pl".equals(getLocaleCode());
    }

    /**
     * Uses "pl" when no locale code is stored.
     */
    public static String getLocaleCode()
    {
    return getLocaleCode("pl");
    }

    public static String getLocaleCode(String defaultLocaleCode)
    {
    return getPreferences().get(APPLICATION_LOCALE, defaultLocaleCode);
    }

    public static void setLocaleCode(String code)
    {
    getPreferences().put(APPLICATION_LOCALE, code);
    }

        /**
         * Adds up the counts returned by each enabled module's DAO: the rater DAO when
         * Module.isRaterable(), the article DAO when the shop module is on. Returns of 3 and 5
         * give 8, and with neither module enabled the result is 0.
         */
        public int transferTax(ITax fromTax, ITax toTax)
            throws Exception
            {
            int result = 0;

            if (Module.isRaterable())
                result += DAOManager.sharedInstance(this).getRaterDAO().transferTax(fromTax, toTax);

            if (Module.isShopModule())
                result += DAOManager.sharedInstance(this).getArticleDAO().transferTax(fromTax, toTax);

            return result;
            }

        /**
         * Builds a semicolon-separated list of resource paths: four locale-independent files
         * first, then locale files with the code appended, so "pl" gives
         * resources/AppBase_pl.properties. The list ends with a trailing semicolon.
         */
        public static String getAppResourcesString(String localeCode)
            {
                return "resources/FromCafe.properties;"
                + "resources/AppGlobalImages.properties;"
                + "resources/AppGlobalAccelerator.properties;"
                + "resources/AppGlobalActionCode.properties;"
                + "resources/App_New_" + localeCode + ".properties;"
                + "resources/AppPrint_8_" + localeCode + ".properties;"
                + "resources/AppPriceList_" + localeCode + ".properties;"

                + "resources/AppBase_" + localeCode + ".properties;"

                + "resources/AppAuto_" + localeCode + ".properties;"

                + "resources/AppDAO_" + localeCode + ".properties;"

                + "resources/AppUser_" + localeCode + ".properties;"
                + "resources/AppCustomer_" + localeCode + ".properties;"
                + "resources/AppService_" + localeCode + ".properties;"
                + "resources/AppArticle_" + localeCode + ".properties;"
                + "resources/AppRater_" + localeCode + ".properties;"
                + "resources/AppCurrency_" + localeCode + ".properties;"
                + "resources/AppCompanyInfo_" + localeCode + ".properties;"
                + "resources/AppDocument_" + localeCode + ".properties;"
                + "resources/AppReport_" + localeCode + ".properties;"
                + "resources/AppPrint_" + localeCode + ".properties;"
                + "resources/AppOrganizer_" + localeCode + ".properties;"
                + "resources/Fiscal_" + localeCode + ".properties;"
                + "resources/AppMenu_" + localeCode + ".properties;"

                + "";
            }



    }
