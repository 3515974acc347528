/*
 * Separate from the same-named class in the parent package: it takes its location from each
 * subclass and does not enable itself.
 */
package pl.norlato.application.action.base.filter;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

public abstract class AbstractFilterAction extends AbstractAppAction {

	public AbstractFilterAction(ResourceLoader resourceLoader, String location) throws Exception {
		super(resourceLoader, location);
	}

}
