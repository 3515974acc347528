/*
 * Concrete action that is enabled on creation and uses location "filterMenu.action", unless a
 * subclass passes another location through the protected constructor.
 */
package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.action.AbstractAppAction;

public class FilterMenuAction extends AbstractAppAction {

	/**
	 * Konstruktor akcji
	 * 
	 * @param resourceLoader
	 * @throws Exception
	 */
	public FilterMenuAction(ResourceLoader resourceLoader) throws Exception {
		this(resourceLoader, "filterMenu.action");
	}

	protected FilterMenuAction(ResourceLoader resourceLoader, String location) throws Exception {
		super(resourceLoader, location);
		setEnabled(true);
	}

	/**
	 * Empty body: invoking this action has no effect here, so any work must come from an override.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
