/*
 * Theme menu action keyed by "sowaThemeItem.action" that passes a new SowaResourceTheme to the
 * shared theme base.
 */
package pl.norlato.application.base.action.theme;

import melrovel.pl.norlato.plaf.theme.SowaResourceTheme;

import pl.norlato.application.base.AppMenuBar;

public class SowaThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public SowaThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("sowaThemeItem.action", appMenuBar, new SowaResourceTheme());
	}
}
