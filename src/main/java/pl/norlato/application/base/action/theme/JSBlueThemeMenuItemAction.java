/*
 * Theme menu action keyed by "jsBlueThemeItem.action" that passes a new JSBlueTheme to the shared
 * theme base.
 */
package pl.norlato.application.base.action.theme;

import melrovel.pl.norlato.plaf.theme.JSBlueTheme;

import pl.norlato.application.base.AppMenuBar;

public class JSBlueThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public JSBlueThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("jsBlueThemeItem.action", appMenuBar, new JSBlueTheme());
	}
}
