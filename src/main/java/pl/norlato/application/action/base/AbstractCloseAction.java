/*
 * Base for close actions: passes the resource loader and the fixed location "close.action" to
 * AbstractAppAction, leaving the behavior to subclasses.
 */
package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

public abstract class AbstractCloseAction extends AbstractAppAction {

	public AbstractCloseAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "close.action");
	}

}
