package pl.norlato.application.base.action;

import pl.norlato.application.base.AppToolBar;

/**
 * Base class for application's tool bar actions.
 * 
 */
public abstract class AbstractBaseToolBarAction extends AbstractAppAction {

    /**
     * Creates action for tool bar.
     * @param location Action resource location.
     * @param toolBar Tool bar.
     * @throws exception If action resource can't be loaded.
     */
    protected AbstractBaseToolBarAction(String location, AppToolBar toolBar)
            throws Exception {
        // toolBar must be non-null with its main frame already set, or this throws before the
        // action exists.
        super(toolBar.getAppMain().getResourceLoader(), location);
        this.toolBar = toolBar;
    }

    protected AppToolBar toolBar;

    /**
     * Returns application tool bar.
     */
    public AppToolBar getAppToolBar() {
        return toolBar;
    }

}
