/*
 * Filter action bound to "filterActiveOnly.action"; setEnabled(true) after super makes it start
 * enabled, unlike its parent class.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterActiveOnlyAction extends AbstractFilterAction {

	public AbstractFilterActiveOnlyAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "filterActiveOnly.action");
		setEnabled(true);
	}

}
