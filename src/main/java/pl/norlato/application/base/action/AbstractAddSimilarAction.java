package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Add similar action.
 * 
 */
public abstract class AbstractAddSimilarAction extends AbstractAppAction {

    /**
     * Creates add similar action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractAddSimilarAction(ResourceLoader resourceLoader)
            throws Exception {
        // Uses the default "addSimilar.action" resource location.
        this(resourceLoader, "addSimilar.action");
    }

    /**
     * Creates add similar action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractAddSimilarAction(ResourceLoader resourceLoader, String location) throws Exception {
        super(resourceLoader, location);
        // Starts enabled here; subclasses that copy a selected item must manage the enabled state
        // themselves.
        setEnabled(true);
    }

}
