/*
 * Filter action for location "filterAll.action"; it is enabled as soon as the superclass
 * constructor returns.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterAllAction extends AbstractFilterAction {

    public AbstractFilterAllAction(ResourceLoader resourceLoader) throws Exception {
        super(resourceLoader, "filterAll.action");
        setEnabled(true);
    }

}
