/*
 * Filter action bound to "filterGroupActiveAll.action"; it enables itself after super, since its
 * parent class does not.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterGroupActiveAllAction extends AbstractFilterAction {

	public AbstractFilterGroupActiveAllAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "filterGroupActiveAll.action");
		setEnabled(true);
	}

}
