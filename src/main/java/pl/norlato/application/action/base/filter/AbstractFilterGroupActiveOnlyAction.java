/*
 * Filter action bound to "filterGroupActiveOnly.action"; it enables itself after super, since its
 * parent class does not.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterGroupActiveOnlyAction extends AbstractFilterAction {

	public AbstractFilterGroupActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "filterGroupActiveOnly.action");
		setEnabled(true);
	}

}
