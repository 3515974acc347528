/*
 * Lists the configuration menu's permission actions: the wydatki key from REWPermision and a
 * literal customer key, with the fourth flag set on the last one.
 */
package pl.norlato.rew.gui.user.role;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;
import pl.norlato.rew.gui.user.REWPermision;

public class RolePermisionActionConfigPanel extends BaseRolePermisionActionMenuPanel {
    public RolePermisionActionConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        addPermisionAction(getResourceLoader().getText("wydatkiConfigItem.action.name"), REWPermision.PERMISION_ACTION_CONFIG_WYDATKI, true, false);
        addPermisionAction(getResourceLoader().getText("customersConfigItem.action.name"), "action.config.customer", true, true);
    }

    public String getMenuTitle() {
        return getResourceLoader().getText("configMenu.action.name");
    }
}
