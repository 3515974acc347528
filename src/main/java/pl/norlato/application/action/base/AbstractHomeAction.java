package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

/**
 * Akcja odpowiedzialna za przejscie do panelu domowego.
 */
public abstract class AbstractHomeAction extends AbstractAppAction {

	/**
	 * Konstruktor akcji.
	 * 
	 * @param resourceLoader
	 * @throws Exception
	 */
	public AbstractHomeAction(ResourceLoader resourceLoader) throws Exception {
		// Resource key for the home action; subclasses cannot choose another key.
		super(resourceLoader, "home.action");
	}

}
