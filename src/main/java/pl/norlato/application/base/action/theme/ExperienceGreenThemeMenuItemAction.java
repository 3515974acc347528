/*
 * Theme menu action keyed by "experienceGreenThemeItem.action" that passes the JGoodies
 * ExperienceGreen theme to the shared base class.
 */
package pl.norlato.application.base.action.theme;

import com.jgoodies.looks.plastic.theme.ExperienceGreen;

import pl.norlato.application.base.AppMenuBar;

public class ExperienceGreenThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public ExperienceGreenThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
		super("experienceGreenThemeItem.action", appMenuBar, new ExperienceGreen());
	}
}
