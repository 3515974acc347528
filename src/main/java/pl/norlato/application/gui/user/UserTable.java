/*
 * A flat table view of the user tree. Its model is an adapter built over the tree table's
 * UserTreeTableModel, and the tree table is given a reference back to this table. The selection
 * helpers read the selected node and return a user, or that user's role, only when the node is a
 * user node. Loading goes through the adapter, and find dispatches on the kind of object it gets
 * to locate and select a row.
 */
package pl.norlato.application.gui.user;

import javax.swing.ListSelectionModel;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.user.renderers.UserTableRenderer;
import pl.norlato.application.gui.user.renderers.UserTreeTableColorer;
import pl.norlato.application.model.user.RoleTreeTableNode;
import pl.norlato.application.model.user.UserTableAdapterModel;
import pl.norlato.application.model.user.UserTreeTableModel;
import pl.norlato.application.model.user.UserTreeTableNode;

public class UserTable extends AppTable {

    private UserTreeTable userTreeTable;

    public UserTable(UserTreeTable userTreeTable, AppMain appMain) {
        super(new UserTableAdapterModel(userTreeTable.getUserTreeTableModel()), appMain);
        this.userTreeTable = userTreeTable;
        userTreeTable.setAppTable(this);
        getColumnModel().getColumn(0).setCellRenderer(new UserTableRenderer(getResourceLoader()));

        UserTreeTableColorer userTreeTableColorer = new UserTreeTableColorer(this);

        setTableColorer(userTreeTableColorer);

        // Several separate ranges of rows can be selected at once.
        getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public UserTableAdapterModel getUserTableAdapterModel() {
        return (UserTableAdapterModel) getModel();
    }

    public Object getSelectedUserObject() {
        return getSelectedUser();
    }

    public IRole getSelectedUserRoot() {
        return null;
    }

    public IRole getSelectedRole() {
        // Only a user node yields a role here, namely the role the user belongs to. A selected
        // role node, or no selection, gives null.
        Object object = getSelectedNode();
        if (object instanceof UserTreeTableNode)
            return ((UserTreeTableNode) object).getUser().getRole();
        return null;
    }

    public IUser getSelectedUser() {
        Object object = getSelectedNode();
        if (object instanceof UserTreeTableNode)
            return ((UserTreeTableNode) object).getUser();
        return null;
    }

    /**
     * The selection is cleared after every reload, so rows selected before the reload are not
     * kept.
     */
    public void initData() throws Exception {
        getUserTableAdapterModel().initData();
        clearSelection();
    }

    public void clearData() {
        getUserTableAdapterModel().clearData();
    }

    public void initDataType(int type) throws Exception {
        // type 0 is the full preview mode, which supports drag and drop
        if (type == UserTreeTableModel.TYPE_CONFIG) {
            // Drag and drop is set up only in this mode, and it is set up before the data loads.
            initDragAndDrop();
        }
        initData();
        // initData clears the selection, so the first row is selected again afterwards when the
        // table has rows. An empty table is left with no selection.
        if (getRowCount() > 0)
            getSelectionModel().setSelectionInterval(0, 0);
    }

    public IRole getFirstRole() {
        return userTreeTable.getFirstRole();
    }

    public boolean find(Object treeNode) {
        // Domain objects are tested first and tree nodes after them; a node is unwrapped to its
        // user or role. A null argument, or any other type, returns false.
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

    /**
     * A negative index from the adapter means the user is not in the table and the selection stays
     * unchanged, as it does when the user's row is filtered out of the view.
     */
    public boolean findUser(IUser user) {
        int index = convertFoundRowToView(getUserTableAdapterModel().findUser(user));
        if (index >= 0) {
            getSelectionModel().setSelectionInterval(index, index);
            return true;
        }
        return false;
    }

    public boolean findRole(IRole role) {
        return false;
    }
}
