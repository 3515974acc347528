/*
 * Filter action bound to "filterClear.action"; it starts enabled because setEnabled(true) follows
 * the superclass constructor.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterClearAction extends AbstractFilterAction {

    public AbstractFilterClearAction(ResourceLoader resourceLoader) throws Exception {
        super(resourceLoader, "filterClear.action");
        setEnabled(true);
    }

}
