package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Add many action.
 * 
 */
public abstract class AbstractAddManyAction extends AbstractAppAction {

    /**
     * Creates add multiple action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractAddManyAction(ResourceLoader resourceLoader)
            throws Exception {
        // Uses the default "addMany.action" resource location.
        this(resourceLoader, "addMany.action");
    }

    /**
     * Creates add multiple action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractAddManyAction(ResourceLoader resourceLoader, String location) throws Exception {
        super(resourceLoader, location);
        // Starts enabled, since adding several items needs no prior selection.
        setEnabled(true);
    }

}
