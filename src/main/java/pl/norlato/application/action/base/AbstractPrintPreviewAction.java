/*
 * Both constructors end in AbstractAppAction: the protected one fixes the location
 * "printPreview.action", while the public one forwards whatever location the caller gives; neither
 * changes the enabled state.
 */
package pl.norlato.application.action.base;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.base.action.AbstractAppAction;

public abstract class AbstractPrintPreviewAction extends AbstractAppAction {

	/**
	 * Konstruktor akcji
	 * 
	 * @param resourceLoader
	 * @throws Exception
	 */
	protected AbstractPrintPreviewAction(ResourceLoader resourceLoader) throws Exception {
		this(resourceLoader, "printPreview.action");
	}

	public AbstractPrintPreviewAction(ResourceLoader resourceLoader, String location) throws Exception {
		super(resourceLoader, location);
	}

}
