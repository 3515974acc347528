package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Next action.
 * 
 */
public abstract class AbstractNextAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractNextAction(ResourceLoader resourceLoader) throws Exception {
        // Fixed location; starts disabled until a next item exists.
        super(resourceLoader, "next.action");
        setEnabled(false);
    }

}
