package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Home action.
 * 
 */
public abstract class AbstractHomeAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractHomeAction(ResourceLoader resourceLoader) throws Exception {
        // Uses the default "home.action" resource location.
        this(resourceLoader, "home.action");
    }

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractHomeAction(ResourceLoader resourceLoader, String location)
            throws Exception {
        super(resourceLoader, location);
        // Starts enabled, as going home needs no selection.
        setEnabled(true);
    }

}
