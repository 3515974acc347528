package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Cancel action.
 * 
 */
public abstract class AbstractCancelAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractCancelAction(ResourceLoader resourceLoader)
            throws Exception {
        // The location is fixed; cancel has no constructor that takes a custom resource location.
        super(resourceLoader, "cancel.action");
        setEnabled(true);
    }

}
