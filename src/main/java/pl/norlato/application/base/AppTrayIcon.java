/*
 * Puts the application into the system tray as an icon that uses the main frame's icon image and
 * title. Its AWT popup menu is built from the same actions the menu bar uses, and clicking the
 * icon restores the main window through AppMain.setTrayMode. createPopupMenu and getActionListener
 * are hooks called from the constructor; either may return null to leave that part out.
 */
package pl.norlato.application.base;

import com.cylera.swing.ResourceLoader;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import pl.norlato.application.base.action.AbstractAppAction;

/**
 * Tray icon for aplication.
 * 
 */
public class AppTrayIcon extends TrayIcon {

    /**
     * Create new tray icon for application main frame.
     * @param appMain Application main frame.
     */
    public AppTrayIcon(AppMain appMain) {
        // The frame's title becomes the icon's tooltip. The frame must already have its icon image
        // set before this constructor runs.
        super(appMain.getFrame().getIconImage(), appMain.getFrame().getTitle());

        this.appMain = appMain;

        setImageAutoSize(true);
        PopupMenu popupMenu = createPopupMenu();
        // The null checks let subclasses return null from createPopupMenu or getActionListener to
        // leave out the menu or the click handling.
        if (popupMenu != null) {
            setPopupMenu(popupMenu);
        }
        ActionListener actionListener = getActionListener();
        if (actionListener != null) {
            addActionListener(actionListener);
        }
    }

    protected AppMain appMain;

    /**
     * Returns application main frame.
     */
    public AppMain getAppMain() {
        return appMain;
    }

    /**
     * Returns resource loader.
     */
    public ResourceLoader getResourceLoader() {
        return getAppMain().getResourceLoader();
    }

    /**
     * Creates popup menu for this tray icon.
     */
    protected PopupMenu createPopupMenu() {
        PopupMenu trayPopupMenu = new PopupMenu();

        //
        // Produce menu items from actions used in menu bar.
        //

        // help
        AbstractAppAction helpAction = getAppMain().getAppMenuBar()
                .getHelpMenuItemAction();
        // Help is added only when the menu bar provides it. Item labels are copied from the action
        // text when the menu is built and are not changed afterward.
        if (helpAction != null) {
            MenuItem helpMenuItem = new MenuItem(helpAction.getText());
            helpMenuItem.addActionListener(helpAction);
            trayPopupMenu.add(helpMenuItem);
        }

        // tip of the day
        if (getAppMain().isTipOfTheDayMenuItemAction()) {
            // Whether a tip item appears depends on AppMain, not on a null check of the action.
            AbstractAppAction tipOfTheDayAction = getAppMain().getAppMenuBar()
                    .getTipOfTheDayMenuItemAction();
            MenuItem tipOfTheDayMenuItem = new MenuItem(tipOfTheDayAction
                    .getText());
            tipOfTheDayMenuItem.addActionListener(tipOfTheDayAction);
            trayPopupMenu.add(tipOfTheDayMenuItem);
        }

        // about
        AbstractAppAction aboutAction = getAppMain().getAppMenuBar()
                .getAboutMenuItemAction();
        // The about, internet and exit items are always created, so the menu bar must supply all
        // three actions.
        MenuItem aboutMenuItem = new MenuItem(aboutAction.getText());
        aboutMenuItem.addActionListener(aboutAction);

        // internet
        AbstractAppAction internetAction = getAppMain().getAppMenuBar()
                .getInternetMenuItemAction();
        MenuItem internetMenuItem = new MenuItem(internetAction.getText());
        internetMenuItem.addActionListener(internetAction);

        // exit
        AbstractAppAction exitAction = getAppMain().getAppMenuBar()
                .getExitMenuItemAction();
        MenuItem exitMenuItem = new MenuItem(exitAction.getText());
        exitMenuItem.addActionListener(exitAction);

        // A separator comes before about only if help or tip was added. With neither, the order is
        // about, separator, internet, separator, exit; with help alone, help and a separator come
        // first.
        if (trayPopupMenu.getItemCount() > 0) {
            trayPopupMenu.addSeparator();
        }
        trayPopupMenu.add(aboutMenuItem);

        trayPopupMenu.addSeparator();
        trayPopupMenu.add(internetMenuItem);

        trayPopupMenu.addSeparator();
        trayPopupMenu.add(exitMenuItem);

        return trayPopupMenu;
    }

    //
    // Action listener for tray icon.
    // Restore application main window when user click tray icon.
    //

    protected ActionListener getActionListener() {
        // Subclasses can override this to change click behaviour, or return null for none.
        return new AppTrayAction();
    }

    /**
     * Action listener for tray icon.
     * Restore application main window when user click tray icon.
     * 
     */
    protected class AppTrayAction implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The restore is queued to run later on the event queue instead of inside the tray
            // event.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        getAppMain().setTrayMode(false, true);
                    } catch (Exception e) {
                        // A failure is printed and reported through AppMain with no parent
                        // component, and the click event is not affected.
                        e.printStackTrace();
                        getAppMain().showException(null, e);
                    }
                }
            });
        }
    }
}
