/*
 * Theme menu action keyed by "jsYellowThemeItem.action" that passes a new JSYellowTheme to the
 * shared theme base class.
 */
package pl.norlato.application.base.action.theme;

import melrovel.pl.norlato.plaf.theme.JSYellowTheme;

import pl.norlato.application.base.AppMenuBar;

public class JSYellowThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public JSYellowThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("jsYellowThemeItem.action", appMenuBar, new JSYellowTheme());
	}
}
