/*
 * Filter action for location "filterMonth.action"; it is enabled right after the superclass
 * constructor runs.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterMonthAction extends AbstractFilterAction {

	public AbstractFilterMonthAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "filterMonth.action");
		setEnabled(true);
	}

}
