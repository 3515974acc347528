package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Reset action.
 * 
 */
public abstract class AbstractResetAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractResetAction(ResourceLoader resourceLoader)
            throws Exception {
        // Fixed location; reset is always available.
        super(resourceLoader, "reset.action");
        setEnabled(true);
    }

}
