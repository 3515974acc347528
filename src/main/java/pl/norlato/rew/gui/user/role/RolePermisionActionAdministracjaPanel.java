/*
 * Lists the administration menu's permission actions. Three keys are literals and one is the
 * REWPermision constant for time periods. Of the third flags here, only the user-configuration
 * entry passes false.
 */
package pl.norlato.rew.gui.user.role;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;
import pl.norlato.rew.gui.user.REWPermision;

public class RolePermisionActionAdministracjaPanel extends BaseRolePermisionActionMenuPanel {


    public RolePermisionActionAdministracjaPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        // In every menu panel shown, the fourth argument is true only on the last
        // addPermisionAction call.
        addPermisionAction(getResourceLoader().getText("usersConfigItem.action.name"), "action.config.user", false, false);
        addPermisionAction(getResourceLoader().getText("okresyConfigItem.action.name"), REWPermision.PERMISION_ACTION_ADMINISTRACJA_OKRESY_CZASOWE, true, false);
        addPermisionAction(getResourceLoader().getText("companyInfoConfigItem.action.name"), "action.config.companyInfo", true, false);
        addPermisionAction(getResourceLoader().getText("currencyConfigItem.action.name"), "action.config.currency", true, true);
    }

    public String getMenuTitle() {
        return getResourceLoader().getText("administracjaMenu.action.name");
    }
}
