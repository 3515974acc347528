package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Previous action.
 * 
 */
public abstract class AbstractPrevAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractPrevAction(ResourceLoader resourceLoader) throws Exception {
        // Fixed location; starts disabled until a previous item exists.
        super(resourceLoader, "prev.action");
        setEnabled(false);
    }

}
