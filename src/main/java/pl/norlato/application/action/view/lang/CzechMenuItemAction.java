/*
 * Language menu item for code "cz". The inherited event handler switches to that locale, while the
 * no-argument actionPerformed only shows the not-supported warning.
 */
package pl.norlato.application.action.view.lang;

import pl.norlato.application.base.AppMenuBar;

public class CzechMenuItemAction extends BaseLangMenuItemAction {

    public CzechMenuItemAction(AppMenuBar appMenuBar)
        throws Exception {
        super("czechItem.action", appMenuBar, "cz");
    }

    @Override
    public void actionPerformed()
        throws Exception {
        getAppMain().showWarning(null,
            getAppMain().getResourceLoader().getText("lang.notSupported.warning"));
	}

}
