package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Refresh action.
 * 
 */
public abstract class AbstractRefreshAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractRefreshAction(ResourceLoader resourceLoader)
            throws Exception {
        // Uses the default "refresh.action" resource location.
        this(resourceLoader, "refresh.action");
    }

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractRefreshAction(ResourceLoader resourceLoader,
                                    String location) throws Exception {
        super(resourceLoader, location);
        // Refreshing needs no selection, so it starts enabled.
        setEnabled(true);
    }

}
