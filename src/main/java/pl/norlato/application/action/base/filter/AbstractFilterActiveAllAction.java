/*
 * Filter action for location "filterActiveAll.action"; it is enabled right after the superclass
 * constructor runs.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

public abstract class AbstractFilterActiveAllAction extends AbstractFilterAction {

	public AbstractFilterActiveAllAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "filterActiveAll.action");
		setEnabled(true);
	}

}
