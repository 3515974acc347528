/*
 * Theme menu action keyed by "blackmanThemeItem.action" that passes a new BlackmanResourceTheme to
 * the shared theme base.
 */
package pl.norlato.application.base.action.theme;

import melrovel.pl.norlato.plaf.theme.BlackmanResourceTheme;

import pl.norlato.application.base.AppMenuBar;

public class BlackmanThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public BlackmanThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("blackmanThemeItem.action", appMenuBar, new BlackmanResourceTheme());
	}
}
