/*
 * Language menu item for code "en". The inherited event handler switches to that locale, while the
 * no-argument actionPerformed only shows the not-supported warning.
 */
package pl.norlato.application.action.view.lang;

import pl.norlato.application.base.AppMenuBar;

public class EnglishMenuItemAction extends BaseLangMenuItemAction {

    public EnglishMenuItemAction(AppMenuBar appMenuBar)
        throws Exception {
        super("englishItem.action", appMenuBar, "en");
    }

    @Override
    public void actionPerformed()
        throws Exception {
        getAppMain().showWarning(null,
            getAppMain().getResourceLoader().getText("lang.notSupported.warning"));
	}

}
