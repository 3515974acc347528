/*
 * A dialog around a UserTreeTablePanel, opened either as a plain preview or to choose a single
 * user or role. Each show method sets the panel's data type before the dialog opens. The chooser
 * methods return the result only when it has the requested type. A user or role passed in is
 * stored and selected in the tree after the dialog is first shown.
 */
package pl.norlato.application.gui.user;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.application.model.user.UserTreeTableModel;

public class UserTreeTableDialog extends PreviewBigDialog {

    private IUser initialSelectedUser = null;
    private IRole initialSelectedRole = null;

    protected UserTreeTablePanel userTreeTablePanel;

    public static UserTreeTableDialog createDialog(Component parent, AppMain appMain) throws Exception {
        // A Dialog parent is passed on to the base dialog. Any other parent, including null, is
        // dropped and the constructor without a dialog is used.
        if (parent instanceof Dialog) {
            return new UserTreeTableDialog((Dialog) parent, appMain);
        } else {
            return new UserTreeTableDialog(appMain);
        }
    }

    protected UserTreeTableDialog(AppMain appMain) throws Exception {
        super(appMain, "userTreeTable.dialog");
        userTreeTablePanel = new UserTreeTablePanel(this, appMain);
    }

    protected UserTreeTableDialog(Dialog dialog, AppMain appMain) throws Exception {
        super(dialog, appMain, "userTreeTable.dialog");
        userTreeTablePanel = new UserTreeTablePanel(this, appMain);
    }

    protected synchronized void afterFirstShown() {
        super.afterFirstShown();
        // The search is posted to the event queue, so it runs after work already queued when the
        // dialog first appears. A stored user is looked up first, then a stored role.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (initialSelectedUser != null)
                    userTreeTablePanel.getUserTreeTable().findUser(initialSelectedUser);
                if (initialSelectedRole != null)
                    userTreeTablePanel.getUserTreeTable().findRole(initialSelectedRole);
            }
        });
    }

    public void showPreviewDialog() throws Exception {
        initPreviewDialog(userTreeTablePanel);
        // 0: full preview of roles and users
        userTreeTablePanel.initDataType(UserTreeTableModel.TYPE_CONFIG);
        super.showPreviewDialog();
    }

    public IUser showChooseUserDialog(IUser userForSelect) throws Exception {
        // Stored before the dialog is shown so that afterFirstShown can find it and select it.
        this.initialSelectedUser = userForSelect;
        initChooseDialog(userTreeTablePanel);
        // 1: choosing a user
        userTreeTablePanel.initDataType(UserTreeTableModel.TYPE_CHOOSE_USER);
        Object object = super.showChooseDialog();
        // Any result other than an IUser, null included, gives null.
        if (object instanceof IUser)
            return (IUser) object;
        else
            return null;
    }

    public IRole showChooseRoleDialog(IRole roleForSelect) throws Exception {
        this.initialSelectedRole = roleForSelect;
        initChooseDialog(userTreeTablePanel);
        // 2: choosing a role
        userTreeTablePanel.initDataType(UserTreeTableModel.TYPE_CHOOSE_ROLE);
        Object object = super.showChooseDialog();
        // Any result other than an IRole, null included, gives null.
        if (object instanceof IRole)
            return (IRole) object;
        else
            return null;
    }
}
