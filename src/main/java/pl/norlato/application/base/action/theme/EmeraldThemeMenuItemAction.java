/*
 * Theme menu action keyed by "emeraldThemeItem.action" that gives a new EmeraldResourceTheme to
 * the shared theme base.
 */
package pl.norlato.application.base.action.theme;

import melrovel.pl.norlato.plaf.theme.EmeraldResourceTheme;

import pl.norlato.application.base.AppMenuBar;

public class EmeraldThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public EmeraldThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("emeraldThemeItem.action", appMenuBar, new EmeraldResourceTheme());
	}
}
