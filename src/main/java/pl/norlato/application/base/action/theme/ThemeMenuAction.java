/*
 * Action for the theme menu itself, set up only from the "themeMenu.action" key and the menu bar
 * given to BaseMenuAction.
 */
package pl.norlato.application.base.action.theme;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.BaseMenuAction;

public class ThemeMenuAction extends BaseMenuAction {

	public ThemeMenuAction(AppMenuBar appMenuBar) throws Exception {
		super("themeMenu.action", appMenuBar);
	}

}
