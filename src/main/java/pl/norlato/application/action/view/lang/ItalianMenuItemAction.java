/*
 * Language menu item for code "it". The inherited event handler switches to that locale, while the
 * no-argument actionPerformed only shows the not-supported warning.
 */
package pl.norlato.application.action.view.lang;

import pl.norlato.application.base.AppMenuBar;

public class ItalianMenuItemAction extends BaseLangMenuItemAction {

    public ItalianMenuItemAction(AppMenuBar appMenuBar)
        throws Exception {
        super("italianItem.action", appMenuBar, "it");
    }

    @Override
    public void actionPerformed()
        throws Exception {
        getAppMain().showWarning(null,
            getAppMain().getResourceLoader().getText("lang.notSupported.warning"));
	}

}
