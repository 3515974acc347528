package pl.norlato.application.base.action;

import com.cylera.swing2.code.ActionCodeManager;

import pl.norlato.application.base.AppMenuBar;

/**
 * Base class for application's menu item actions.
 * 
 */
public abstract class AbstractBaseMenuItemAction extends AbstractMenuAction {

    /**
     * Creates menu item action for menu bar.
     * @param location Action resource location.
     * @param menuBar Menu bar.
     * @throws exception If action resource can't be loaded.
     */
    protected AbstractBaseMenuItemAction(String location, AppMenuBar menuBar)
            throws Exception {
        super(location, menuBar);
        // Registration is global and happens during construction, so the action is registered
        // before the subclass constructor finishes.
        if (ActionCodeManager.REGISTER_CODE_ACTION) {
            registerGlobalCodeAction(location);
        }
    }

    protected void registerGlobalCodeAction(String location) {
        ActionCodeManager.sharedInstance().registerAction(this);
    }

}
