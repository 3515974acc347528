package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Edit action.
 * 
 */
public abstract class AbstractEditAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractEditAction(ResourceLoader resourceLoader) throws Exception {
        // Uses the default "edit.action" resource location.
        this(resourceLoader, "edit.action");
    }

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractEditAction(ResourceLoader resourceLoader, String location) throws Exception {
        super(resourceLoader, location);
        // Starts disabled until something is selected; subclasses must enable it.
        setEnabled(false);
    }

}
