package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Remove action.
 * 
 */
public abstract class AbstractRemoveAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractRemoveAction(ResourceLoader resourceLoader) throws Exception {
        // Uses the default "remove.action" resource location.
        this(resourceLoader, "remove.action");
    }

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractRemoveAction(ResourceLoader resourceLoader, String location) throws Exception {
        super(resourceLoader, location);
        // Starts disabled until something is selected for removal.
        setEnabled(false);
    }

}
