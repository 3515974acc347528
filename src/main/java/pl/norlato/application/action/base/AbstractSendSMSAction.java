/*
 * Abstract SMS-sending action that passes location "sendSMS.action" to AbstractAppAction; it does
 * not enable itself, so its starting state comes from the superclass.
 */
package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

public abstract class AbstractSendSMSAction extends AbstractAppAction {

	/**
	 * Konstruktor akcji
	 * 
	 * @param resourceLoader
	 * @throws Exception
	 */
	public AbstractSendSMSAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "sendSMS.action");
	}

}
