/*
 * Filter action for location "filterDay.action"; it is enabled right after the superclass
 * constructor runs.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterDayAction extends AbstractFilterAction {

	public AbstractFilterDayAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "filterDay.action");
		setEnabled(true);
	}

}
