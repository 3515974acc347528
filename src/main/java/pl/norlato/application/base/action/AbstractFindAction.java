package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Find action.
 * 
 */
public abstract class AbstractFindAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractFindAction(ResourceLoader resourceLoader) throws Exception {
        // Uses the default "find.action" resource location.
        this(resourceLoader, "find.action");
    }

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractFindAction(ResourceLoader resourceLoader, String location) throws Exception {
        super(resourceLoader, location);
        // Searching needs no selection, so it starts enabled.
        setEnabled(true);
    }

}
