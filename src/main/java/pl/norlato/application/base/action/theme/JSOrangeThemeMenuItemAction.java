/*
 * Theme menu action keyed by "jsOrangeThemeItem.action" that passes a new JSOrangeTheme to the
 * shared theme base class.
 */
package pl.norlato.application.base.action.theme;

import melrovel.pl.norlato.plaf.theme.JSOrangeTheme;

import pl.norlato.application.base.AppMenuBar;

public class JSOrangeThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public JSOrangeThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("jsOrangeThemeItem.action", appMenuBar, new JSOrangeTheme());
	}
}
