/*
 * Abstract print action that passes the location "print.action" to AbstractAppAction and adds no
 * state or behavior of its own.
 */
package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

public abstract class AbstractPrintAction extends AbstractAppAction {

	/**
	 * Konstruktor akcji
	 * 
	 * @param resourceLoader
	 * @throws Exception
	 */
	public AbstractPrintAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "print.action");
	}

}
