/*
 * Base for filter actions that start enabled; the public constructor uses location
 * "filter.action", while the protected one lets subclasses pass another location and still start
 * enabled.
 */
package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

public abstract class AbstractFilterAction extends AbstractAppAction {

	/**
	 * Konstruktor akcji
	 * 
	 * @param resourceLoader
	 * @throws Exception
	 */
	public AbstractFilterAction(ResourceLoader resourceLoader) throws Exception {
		this(resourceLoader, "filter.action");
	}

	protected AbstractFilterAction(ResourceLoader resourceLoader, String location) throws Exception {
		super(resourceLoader, location);
		setEnabled(true);
	}

}
