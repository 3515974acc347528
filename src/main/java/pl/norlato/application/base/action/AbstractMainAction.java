package pl.norlato.application.base.action;

import pl.norlato.application.base.AppMain;

/**
 * Base class for application main frame actions.
 * 
 */
public abstract class AbstractMainAction extends AbstractAppAction {

    /**
     * Creates action for application main frame.
     * @param location Action resource location.
     * @param main Application main frame.
     */
    protected AbstractMainAction(String location, AppMain main)
            throws Exception {
        // main must be non-null; its resource loader is read before the field is set.
        super(main.getResourceLoader(), location);
        this.main = main;
    }

    protected AppMain main;

    /**
     * Returns application main frame.
     */
    public AppMain getAppMain() {
        return main;
    }

}
