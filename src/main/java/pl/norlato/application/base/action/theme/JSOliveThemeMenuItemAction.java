/*
 * Theme menu action keyed by "jsOliveThemeItem.action" that gives a new JSOliveTheme to the shared
 * base.
 */
package pl.norlato.application.base.action.theme;

import melrovel.pl.norlato.plaf.theme.JSOliveTheme;

import pl.norlato.application.base.AppMenuBar;

public class JSOliveThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public JSOliveThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("jsOliveThemeItem.action", appMenuBar, new JSOliveTheme());
	}
}
