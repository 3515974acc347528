/*
 * Theme menu action keyed by "niceGreenThemeItem.action" that gives a new NiceGreenResourceTheme
 * to the shared theme base.
 */
package pl.norlato.application.base.action.theme;

import melrovel.pl.norlato.plaf.theme.NiceGreenResourceTheme;

import pl.norlato.application.base.AppMenuBar;

public class NiceGreenThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public NiceGreenThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("niceGreenThemeItem.action", appMenuBar, new NiceGreenResourceTheme());
	}
}
