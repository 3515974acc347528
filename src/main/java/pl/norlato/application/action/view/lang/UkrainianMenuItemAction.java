/*
 * Language menu item with a null code, so the inherited event handler only shows the not-supported
 * warning. The no-argument actionPerformed likewise shows the same warning.
 */
package pl.norlato.application.action.view.lang;

import pl.norlato.application.base.AppMenuBar;

public class UkrainianMenuItemAction extends BaseLangMenuItemAction {

    public UkrainianMenuItemAction(AppMenuBar appMenuBar)
        throws Exception {
        super("ukrainianItem.action", appMenuBar, null);
    }

    @Override
    public void actionPerformed()
        throws Exception {
        getAppMain().showWarning(null,
            getAppMain().getResourceLoader().getText("lang.notSupported.warning"));
	}

}
