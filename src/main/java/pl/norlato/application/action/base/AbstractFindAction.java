/*
 * Abstract find action that hands AbstractAppAction the location "find.action"; unlike the filter
 * and refresh bases, it does not call setEnabled itself.
 */
package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

public abstract class AbstractFindAction extends AbstractAppAction {

	/**
	 * Konstruktor akcji
	 * 
	 * @param resourceLoader
	 * @throws Exception
	 */
	public AbstractFindAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "find.action");
	}

}
