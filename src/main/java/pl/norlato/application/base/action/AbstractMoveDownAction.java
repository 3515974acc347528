package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Move down action.
 * 
 */
public abstract class AbstractMoveDownAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractMoveDownAction(ResourceLoader resourceLoader)
            throws Exception {
        // Uses the default "moveDown.action" resource location.
        this(resourceLoader, "moveDown.action");
    }

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractMoveDownAction(ResourceLoader resourceLoader, String location) throws Exception {
        super(resourceLoader, location);
        // Starts disabled until a movable item is selected; subclasses must enable it.
        setEnabled(false);
    }

}
