/*
 * Submenu action for document configuration. It is bound to the menu bar by its location key and
 * defines no behaviour of its own.
 */
package pl.norlato.application.action.config;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class DocumentConfigMenuAction extends BaseMenuAction {

	public DocumentConfigMenuAction(AppMenuBar menuBar) throws Exception {
		super("config.documentMenu.action", menuBar);
	}

}
