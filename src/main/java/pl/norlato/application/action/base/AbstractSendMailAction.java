/*
 * Abstract mail-sending action that passes location "sendMail.action" to AbstractAppAction; it
 * does not enable itself, so its starting state comes from the superclass.
 */
package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

public abstract class AbstractSendMailAction extends AbstractAppAction {

	/**
	 * Konstruktor akcji
	 * 
	 * @param resourceLoader
	 * @throws Exception
	 */
	public AbstractSendMailAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "sendMail.action");
	}

}
