/*
 * Filter action bound to "filterGroupNotActiveOnly.action"; it enables itself after super, since
 * its parent class leaves that out.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterGroupNotActiveOnlyAction extends AbstractFilterAction {

	public AbstractFilterGroupNotActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "filterGroupNotActiveOnly.action");
		setEnabled(true);
	}

}
