package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Close action.
 * 
 */
public abstract class AbstractCloseAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractCloseAction(ResourceLoader resourceLoader) throws Exception {
        // Uses the default "close.action" resource location.
        super(resourceLoader, "close.action");
        setEnabled(true);
    }

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractCloseAction(ResourceLoader resourceLoader,
                                  String location) throws Exception {
        super(resourceLoader, location);
        // Close is always available, whatever is selected.
        setEnabled(true);
    }

}
