/*
 * Theme menu action keyed by "desertBluerThemeItem.action" that passes the JGoodies DesertBluer
 * theme to the shared base.
 */
package pl.norlato.application.base.action.theme;

import com.jgoodies.looks.plastic.theme.DesertBluer;

import pl.norlato.application.base.AppMenuBar;

public class DesertBluerThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public DesertBluerThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("desertBluerThemeItem.action", appMenuBar, new DesertBluer());
	}
}
