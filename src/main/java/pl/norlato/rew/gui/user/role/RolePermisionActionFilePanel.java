/*
 * Lists the file menu's single permission action, the literal backup key, which is also its last
 * entry.
 */
package pl.norlato.rew.gui.user.role;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionFilePanel extends BaseRolePermisionActionMenuPanel {

    public RolePermisionActionFilePanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);

        addPermisionAction(getResourceLoader().getText("backupItem.action.name"), "action.file.backup", true, true);
    }

    public String getMenuTitle() {
        return getResourceLoader().getText("fileMenu.action.name");
    }
}
