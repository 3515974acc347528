/*
 * Filter action for location "filterYear.action"; it is enabled right after the superclass
 * constructor runs.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterYearAction extends AbstractFilterAction {

	public AbstractFilterYearAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "filterYear.action");
		setEnabled(true);
	}

}
