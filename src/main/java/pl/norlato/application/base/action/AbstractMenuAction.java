package pl.norlato.application.base.action;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMenuBar;

/**
 * Base class for application menu bar actions.
 * 
 */
public abstract class AbstractMenuAction extends AbstractAppAction {

    /**
     * Creates menu item action for menu bar.
     * @param location Action resource location.
     * @param menuBar Menu bar.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractMenuAction(String location, AppMenuBar menuBar)
            throws Exception {
        // menuBar and its main frame must exist already; the resource is loaded from its loader.
        super(menuBar.getAppMain().getResourceLoader(), location);
        this.menuBar = menuBar;
    }

    protected AppMenuBar menuBar;

    /**
     * Returns menu bar.
     */
    public AppMenuBar getAppMenuBar() {
        return menuBar;
    }

    /**
     * Returns application main frame.
     */
    public AppMain getAppMain() {
        // Always asks the menu bar, so it reflects the menu bar's current main frame.
        return getAppMenuBar().getAppMain();
    }

    /**
     * Returns true if user has required permision.
     */
    public boolean checkPermision(String permision) {
        // Warnings are shown over the main frame.
        return checkPermision(menuBar.getAppMain(), menuBar.getAppMain()
                        .getFrame(), permision);
    }

}
