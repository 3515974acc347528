/*
 * Filter action bound to "filterShowEmptyGroups.action"; it starts enabled because
 * setEnabled(true) follows the superclass constructor.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterShowEmptyGroupsAction extends AbstractFilterAction {

	public AbstractFilterShowEmptyGroupsAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "filterShowEmptyGroups.action");
		setEnabled(true);
	}

}
