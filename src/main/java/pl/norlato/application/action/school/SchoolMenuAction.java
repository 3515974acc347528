/*
 * Defines the school submenu, configured by its action key and owning menu bar.
 */
package pl.norlato.application.action.school;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class SchoolMenuAction extends BaseMenuAction {

	public SchoolMenuAction(AppMenuBar menuBar) throws Exception {
		super("schoolMenu.action", menuBar);
	}
	
}
