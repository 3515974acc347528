/*
 * Language menu item for code "pl". The inherited event handler switches to that locale, and the
 * no-argument actionPerformed does nothing.
 */
package pl.norlato.application.action.view.lang;

import pl.norlato.application.base.AppMenuBar;

public class PolishMenuItemAction extends BaseLangMenuItemAction {

    public PolishMenuItemAction(AppMenuBar appMenuBar)
        throws Exception {
        super("polishItem.action", appMenuBar, "pl");
    }

    @Override
    public void actionPerformed()
        throws Exception {
	}

}
