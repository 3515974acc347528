package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * Preview action.
 * 
 */
public abstract class AbstractPreviewAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    public AbstractPreviewAction(ResourceLoader resourceLoader)
            throws Exception {
        // Uses the default "preview.action" resource location.
        this(resourceLoader, "preview.action");
    }

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @param location Action resource location.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractPreviewAction(ResourceLoader resourceLoader,
                                    String location) throws Exception {
        super(resourceLoader, location);
        // Starts disabled until there is something to preview.
        setEnabled(false);
    }

}
