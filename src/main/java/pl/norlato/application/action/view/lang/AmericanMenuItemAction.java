/*
 * Language menu item created with a null code, so the inherited event handler treats it as not
 * supported. Its own no-argument actionPerformed also shows just the "lang.notSupported.warning"
 * text.
 */
package pl.norlato.application.action.view.lang;

import pl.norlato.application.base.AppMenuBar;

public class AmericanMenuItemAction extends BaseLangMenuItemAction {

    public AmericanMenuItemAction(AppMenuBar menuBar)
        throws Exception {
        super("americanItem.action", menuBar, null);
    }

    @Override
    public void actionPerformed()
        throws Exception {
        getAppMain().showWarning(null,
                                 getAppMain()
                                     .getResourceLoader()
                                     .getText("lang.notSupported.warning"));
    }
}
