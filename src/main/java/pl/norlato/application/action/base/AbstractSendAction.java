/*
 * Abstract send action that forwards the location "send.action" to AbstractAppAction and leaves
 * its enabled state as the superclass sets it.
 */
package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

public abstract class AbstractSendAction extends AbstractAppAction {

	/**
	 * Konstruktor akcji
	 * 
	 * @param resourceLoader
	 * @throws Exception
	 */
	public AbstractSendAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "send.action");
	}

}
