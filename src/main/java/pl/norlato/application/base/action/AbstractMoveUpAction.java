package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Move up action.
 * 
 */
public abstract class AbstractMoveUpAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractMoveUpAction(ResourceLoader resourceLoader) throws Exception {
        // Uses the default "moveUp.action" resource location.
        this(resourceLoader, "moveUp.action");
    }

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractMoveUpAction(ResourceLoader resourceLoader, String location) throws Exception {
        super(resourceLoader, location);
        // Starts disabled until a movable item is selected.
        setEnabled(false);
    }

}
