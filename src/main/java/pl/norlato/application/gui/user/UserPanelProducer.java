/*
 * Creates the user panel, the role panel and the user tree-table panel, each from the same parent
 * component and AppMain. UserContext keeps one shared instance of this producer in a public static
 * field.
 */
package pl.norlato.application.gui.user;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.RolePanel;
import pl.norlato.application.gui.user.user.UserPanel;

public class UserPanelProducer {

    public UserPanel createUserPanel(Component parent, AppMain appMain) throws Exception {
        return new UserPanel(parent, appMain);
    }

    public RolePanel createRolePanel(Component parent, AppMain appMain) throws Exception {
        return new RolePanel(parent, appMain);
    }

    public UserTreeTablePanel createUserTreeTablePanel(Component parent, AppMain appMain) throws Exception {
        return new UserTreeTablePanel(parent, appMain);
    }


}
