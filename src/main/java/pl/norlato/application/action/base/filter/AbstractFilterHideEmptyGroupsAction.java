/*
 * Filter action bound to "filterHideEmptyGroups.action"; it starts enabled because
 * setEnabled(true) follows the superclass constructor.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterHideEmptyGroupsAction extends AbstractFilterAction {

	public AbstractFilterHideEmptyGroupsAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "filterHideEmptyGroups.action");
		setEnabled(true);
	}

}
