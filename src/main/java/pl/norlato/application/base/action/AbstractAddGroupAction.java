package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Add group action.
 * 
 */
public abstract class AbstractAddGroupAction extends AbstractAppAction {

    /**
     * Creates add group action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractAddGroupAction(ResourceLoader resourceLoader)
            throws Exception {
        // Uses the default "addGroup.action" resource location.
        this(resourceLoader, "addGroup.action");
    }

    /**
     * Creates add group action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractAddGroupAction(ResourceLoader resourceLoader, String location) throws Exception {
        super(resourceLoader, location);
        // Starts enabled, since adding a group needs no prior selection.
        setEnabled(true);
    }

}
