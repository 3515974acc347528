/*
 * Theme menu action keyed by "niceBlueThemeItem.action" that gives a new NiceBlueResourceTheme to
 * the shared theme base.
 */
package pl.norlato.application.base.action.theme;

import melrovel.pl.norlato.plaf.theme.NiceBlueResourceTheme;

import pl.norlato.application.base.AppMenuBar;

public class NiceBlueThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public NiceBlueThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("niceBlueThemeItem.action", appMenuBar, new NiceBlueResourceTheme());
	}
}
