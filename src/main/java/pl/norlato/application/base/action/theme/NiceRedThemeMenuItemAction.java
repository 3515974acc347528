/*
 * Theme menu action keyed by "niceRedThemeItem.action" that gives a new NiceRedResourceTheme to
 * the shared theme base.
 */
package pl.norlato.application.base.action.theme;

import melrovel.pl.norlato.plaf.theme.NiceRedResourceTheme;

import pl.norlato.application.base.AppMenuBar;

public class NiceRedThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public NiceRedThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("niceRedThemeItem.action", appMenuBar, new NiceRedResourceTheme());
	}
}
