/*
 * Theme menu action keyed by "jsSalmonThemeItem.action" that passes a new JSSalmonTheme to the
 * shared theme base class.
 */
package pl.norlato.application.base.action.theme;

import melrovel.pl.norlato.plaf.theme.JSSalmonTheme;

import pl.norlato.application.base.AppMenuBar;

public class JSSalmonThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public JSSalmonThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("jsSalmonThemeItem.action", appMenuBar, new JSSalmonTheme());
	}
}
