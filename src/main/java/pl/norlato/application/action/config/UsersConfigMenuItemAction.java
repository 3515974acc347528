/*
 * Opens the user tree-table panel in configuration mode from a menu item, after the
 * "action.config.user" permission check passes. The panel comes from the shared producer held in
 * UserContext. It is switched to the configuration data type and then added to the application's
 * main panel area. Any failure is printed and passed to showException.
 */
package pl.norlato.application.action.config;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.user.UserContext;
import pl.norlato.application.gui.user.UserTreeTablePanel;
import pl.norlato.application.model.user.UserTreeTableModel;

public class UsersConfigMenuItemAction extends AbstractConfigMenuItemAction {


    public UsersConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("usersConfigItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            if (!checkPermision("action.config.user"))
                return;
            UserTreeTablePanel userTreeTablePanel = UserContext.userPanelProducer.createUserTreeTablePanel(getAppMain().getFrame(), getAppMain());
            userTreeTablePanel.initDataType(UserTreeTableModel.TYPE_CONFIG);
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(userTreeTablePanel);
        } catch (Exception e1) {
            e1.printStackTrace();
            getAppMain().showException(null, e1);
        }
    }
}
