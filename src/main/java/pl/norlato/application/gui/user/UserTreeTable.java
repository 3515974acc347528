/*
 * A tree-table view of roles with their users beneath them, built on a UserTreeTableModel. The
 * tree cell renderer and the table share one colorer. The selection helpers narrow the selected
 * user object to a role or a user. A reload keeps the nodes that were expanded, and find locates a
 * user or role node in the model and selects its tree path.
 */
package pl.norlato.application.gui.user;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTreeTable;
import pl.norlato.application.gui.user.renderers.GlobalUserTreeRenderer;
import pl.norlato.application.gui.user.renderers.UserTreeTableColorer;
import pl.norlato.application.model.user.RoleTreeTableNode;
import pl.norlato.application.model.user.UserTreeTableModel;
import pl.norlato.application.model.user.UserTreeTableNode;

public class UserTreeTable extends AppTreeTable {

    private UserTreeTableModel userTreeTableModel;

    public UserTreeTable(AppMain appMain) {
        this(new UserTreeTableModel(appMain), appMain);
    }

    public UserTreeTable(UserTreeTableModel userTreeTableModel, AppMain appMain) {
        super(userTreeTableModel, appMain);

        this.userTreeTableModel = userTreeTableModel;

        // The renderer and the table get the same colorer instance, so the tree column and the
        // other columns are coloured by one object.
        UserTreeTableColorer userTreeTableColorer = new UserTreeTableColorer(this);

        GlobalUserTreeRenderer renderer = new GlobalUserTreeRenderer(getResourceLoader());
        renderer.setTreeTableColorer(userTreeTableColorer);

        setTreeCellRenderer(renderer);
        setTreeTableColorer(userTreeTableColorer);
    }

    public UserTreeTableModel getUserTreeTableModel() {
        return userTreeTableModel;
    }

    public IRole getSelectedRole() {
        Object object = getSelectedUserObject();
        if (object instanceof IRole)
            return (IRole) object;
        return null;
    }

    public IUser getSelectedUser() {
        Object object = getSelectedUserObject();
        if (object instanceof IUser)
            return (IUser) object;
        return null;
    }

    public void initData() throws Exception {
        // Expanded nodes are saved before the model reloads and restored at the end. The root is
        // visible only while expandAll runs and is hidden again, so the finished view has no root
        // row.
        saveExpandedState();
        getUserTreeTableModel().initData();
        setRootVisible(true);
        expandAll();
        setRootVisible(false);
        clearSelection();
        returnExpandedState();
    }

    public void clearData() {
        getUserTreeTableModel().clearData();
    }

    public void initDataType(int type) throws Exception {
        // The type is set on the model before the reload runs. After loading, the first row is
        // selected when any rows exist.
        getUserTreeTableModel().setType(type);
        initData();
        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    public IRole getFirstRole() {
        if (getRowCount() > 0) {
            // This assumes the first child of the global node is a role node, because it is cast
            // directly. An empty table returns null.
            RoleTreeTableNode roleTreeTableNode = ((RoleTreeTableNode) getUserTreeTableModel().
                    getUserGlobalTreeTableNode().getChildAt(0));
            return roleTreeTableNode.getRole();
        }
        return null;
    }

    public boolean find(Object treeNode) {
        if (treeNode instanceof IUser)
            return findUser((IUser) treeNode);
        else if (treeNode instanceof IRole)
            return findRole((IRole) treeNode);
        else if (treeNode instanceof UserTreeTableNode)
            return findUser(((UserTreeTableNode) treeNode).getUser());
        else if (treeNode instanceof RoleTreeTableNode)
            return findRole(((RoleTreeTableNode) treeNode).getRole());
        return false;
    }

    public boolean findUser(IUser user) {
        // A null node from the model means no match, and the current selection is then left
        // unchanged.
        UserTreeTableNode userTreeTableNode = getUserTreeTableModel().findUser(user);
        if (userTreeTableNode != null) {
            setSelectedTreePath(userTreeTableNode);
            return true;
        }
        return false;
    }

    public boolean findRole(IRole role) {
        RoleTreeTableNode roleTreeTableNode = getUserTreeTableModel().findRole(role);
        if (roleTreeTableNode != null) {
            setSelectedTreePath(roleTreeTableNode);
            return true;
        }
        return false;
    }
}
