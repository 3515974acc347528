package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Add action.
 * 
 */
public abstract class AbstractAddAction extends AbstractAppAction {

    /**
     * Creates add action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractAddAction(ResourceLoader resourceLoader)
            throws Exception {
        // Uses the default "add.action" resource; subclasses with their own wording pass a
        // different location.
        this(resourceLoader, "add.action");
    }

    /**
     * Creates add action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractAddAction(ResourceLoader resourceLoader, String location) throws Exception {
        super(resourceLoader, location);
        // Add actions start enabled, since adding needs no selected item.
        setEnabled(true);
    }

}
