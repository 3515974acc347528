/*
 * Theme menu action keyed by "experienceBlueThemeItem.action" that passes the standard JGoodies
 * ExperienceBlue theme, at its normal font sizes, to the base.
 */
package pl.norlato.application.base.action.theme;

import com.jgoodies.looks.plastic.theme.ExperienceBlue;

import pl.norlato.application.base.AppMenuBar;

public class ExperienceBlueThemeMenuItemAction extends BasePlasticThemeMenuItemAction {

	public ExperienceBlueThemeMenuItemAction(AppMenuBar appMenuBar) throws Exception {
        super("experienceBlueThemeItem.action", appMenuBar, new ExperienceBlue());
    }
}
