/*
 * Filter action bound to "filterNotActiveOnly.action"; it enables itself after super, since its
 * parent class does not.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterNotActiveOnlyAction extends AbstractFilterAction {

	public AbstractFilterNotActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "filterNotActiveOnly.action");
		setEnabled(true);
	}

}
