/*
 * Base for language menu items. Each subclass passes a menu key and a language code. The shared
 * event handler sets the application locale to that code and shows the
 * "lang.<code>.changed.message" text. A null code marks a language as not supported, and such
 * items, or disabled ones, show the "lang.notSupported.warning" text instead. Any exception from
 * these steps goes to showException instead of propagating.
 */
package pl.norlato.application.action.view.lang;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.connect.action.AbstractBaseMenuItemAction;

public abstract class BaseLangMenuItemAction extends AbstractBaseMenuItemAction {
    /**
     * Language code set by the subclass, for example "de", or null when the language is not
     * supported.
     */
    protected String code;

    /**
     * @param code	Kod jezykowy, null oznacza niezdefiniowany
     */
    public BaseLangMenuItemAction(String location, AppMenuBar appMenuBar, String code)
        throws Exception {
        super(location, appMenuBar);
        this.code = code;
    }

    public boolean isLangEnabled() {
        return (code != null);
    }

    public String getCode() {
        return code;
    }

    /**
     * True only for an enabled item whose code equals AppMain.getLocaleCode(). A disabled item
     * returns false without comparing.
     */
    public boolean isActualCode() {
        if (isEnabled()) {
            return ( AppMain.getLocaleCode()
                                .equals(getCode()));
        }
        else
            return false;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (isEnabled() && isLangEnabled()) {
                AppMain.setLocaleCode(getCode());
                // The key is built from the code, so "de" looks up "lang.de.changed.message".
                getAppMain()
                    .showMessage(null,
                                 getAppMain()
                                     .getResourceLoader()
                                     .getText("lang." + getCode() +
                                              ".changed.message"));
            }
            else {
                getAppMain()
                    .showWarning(null,
                                 getAppMain()
                                     .getResourceLoader()
                                     .getText("lang.notSupported.warning"));

            }
        } catch (Exception e1) {
            getAppMain().showException(null, e1);
        }
    }

    /**
     * Hook that each subclass implements. The event handler above does not call it.
     */
    public abstract void actionPerformed()
        throws Exception;
}
