/*
 * Abstract refresh action at location "refresh.action"; it calls setEnabled(true) after the
 * superclass constructor, so it is enabled once this level of construction ends.
 */
package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

public abstract class AbstractRefreshAction extends AbstractAppAction {

	/**
	 * Konstruktor akcji
	 * 
	 * @param resourceLoader
	 * @throws Exception
	 */
	public AbstractRefreshAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "refresh.action");
		setEnabled(true);
	}

}
