package pl.norlato.application.base.action;

import com.cylera.swing.ResourceLoader;

/**
 * OK action.
 * 
 */
public abstract class AbstractOKAction extends AbstractAppAction {

    /**
     * Creates action for component.
     * @param resourceLoader Resource loader.
     * @throw Exception If action resource can't be loaded.
     */
    protected AbstractOKAction(ResourceLoader resourceLoader) throws Exception {
        // Fixed location; starts disabled until the input is valid, which subclasses must signal.
        super(resourceLoader, "ok.action");
        setEnabled(false);
    }

}
