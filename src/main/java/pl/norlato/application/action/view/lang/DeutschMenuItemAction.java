/*
 * Language menu item for code "de". The inherited event handler switches to that locale, while the
 * no-argument actionPerformed only shows the not-supported warning.
 */
package pl.norlato.application.action.view.lang;

import pl.norlato.application.base.AppMenuBar;

public class DeutschMenuItemAction extends BaseLangMenuItemAction {

    public DeutschMenuItemAction(AppMenuBar appMenuBar)
        throws Exception {
        super("deutschItem.action", appMenuBar, "de");
    }

    @Override
    public void actionPerformed()
        throws Exception {
        getAppMain().showWarning(null,
            getAppMain().getResourceLoader().getText("lang.notSupported.warning"));
	}

}
