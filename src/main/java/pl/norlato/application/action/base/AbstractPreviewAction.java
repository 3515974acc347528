/*
 * Abstract preview action bound to location "preview.action"; it sets no enabled state itself,
 * leaving that to AbstractAppAction and to subclasses.
 */
package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

public abstract class AbstractPreviewAction extends AbstractAppAction {

	/**
	 * Konstruktor akcji
	 * 
	 * @param resourceLoader
	 * @throws Exception
	 */
	public AbstractPreviewAction(ResourceLoader resourceLoader) throws Exception {
		super(resourceLoader, "preview.action");
	}

}
