/*
 * Feeds a tree-shaped combo box with roles as top nodes and their users as children. initData
 * sorts the roles and each role's users, runs every item through the accept filter, and keeps the
 * collection so that a filter change can rebuild the model. The selection helpers get or set the
 * selected node by user, role, code or id. They scan the model's flat element list.
 */
package pl.norlato.application.model.user;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class UserComboBoxModel extends JTreeComboBoxModel
{
    /**
     * The filter must also implement EmptyGroupAcceptFilter, because initData casts it to read the
     * empty-group setting; the default UserAcceptFilter does.
     */
    private AcceptFilter acceptFilter = new UserAcceptFilter();
    /**
     * initData stores this so that reinit can rebuild from the same roles after a filter change;
     * null gives an empty model.
     */
    private Collection roleCollection = null;

    // /////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    // /////////////////////////////////////////////////////////////////////
    public UserComboBoxModel()
    {
    }

    public UserComboBoxModel(AcceptFilter acceptFilter)
    {
        this.acceptFilter = acceptFilter;
    }

    protected void
    reinit() throws Exception
    {
        initData(roleCollection);
    }

    public void initData(Collection roleCollection) throws Exception
    {
        this.roleCollection = roleCollection;
        // Earlier nodes are cleared first, so calling initData twice does not duplicate roles.
        super.removeAllElements();
        if (roleCollection != null)
        {
            // A copy is sorted, so the order of the caller's collection is left as it was.
            List roleSort = new ArrayList(roleCollection);
            Collections.sort(roleSort, new RoleComparator());
            Iterator i = roleSort.iterator();
            while (i.hasNext())
            {
                IRole role = (IRole) i.next();
                if (acceptFilter.accept(role))
                {
                    RoleTreeTableNode roleTreeTableNode = new RoleTreeTableNode(role);
                    // Users are added before the empty check, because the check reads the child
                    // count.
                    setUserList(role, roleTreeTableNode);
                    // Example: with activeOnly TRUE and showEmptyGroups false, a role holding only
                    // two inactive users ends with zero children and is skipped.
                    if (!((EmptyGroupAcceptFilter) acceptFilter).isShowEmptyGroups() && roleTreeTableNode.getChildCount() <= 0)
                        continue;
                    addRootNode(roleTreeTableNode);
                }
            } // while (i.hasNext())
        } // if (roleCollection != null)
    }

    /**
     * Copies the role's users into a list and sorts it with UserComparator before filtering, so
     * the children appear in name order.
     */
    protected synchronized void setUserList(IRole role, RoleTreeTableNode roleTreeTableNode)
    {
        Iterator i = role.usersIterator();
        List userSort = new ArrayList();
        while (i.hasNext())
            userSort.add(i.next());
        Collections.sort(userSort, new UserComparator());

        i = userSort.iterator();
        while (i.hasNext())
        {
            IUser user = (IUser) i.next();
            if (acceptFilter.accept(user))
                roleTreeTableNode.add(new UserTreeTableNode(user));
        }
    }

    public IUser getSelectedUser()
    {
        // The selected item may be the user itself or the node that wraps it; anything else, a
        // role included, gives null.
        if (getSelectedItem() instanceof IUser)
            return (IUser) getSelectedItem();
        if (getSelectedItem() instanceof UserTreeTableNode)
        {
            UserTreeTableNode node = (UserTreeTableNode) getSelectedItem();
            return node.getUser();
        }
        return null;
    }

    public IRole getSelectedRole()
    {
        if (getSelectedItem() instanceof IRole)
            return (IRole) getSelectedItem();
        if (getSelectedItem() instanceof RoleTreeTableNode)
        {
            RoleTreeTableNode node = (RoleTreeTableNode) getSelectedItem();
            return node.getRole();
        }
        return null;
    }

    public IUser setSelectedUserByCode(String code)
    {
        // A null or empty code selects nothing and returns null. Otherwise the first user node
        // whose acceptByCode accepts the code is selected.
        if (code != null && code.length() > 0)
        {
            int count = getSize();
            for (int i = 0; i < count; i++)
            {
                if (getElementAt(i) instanceof UserTreeTableNode)
                {
                    UserTreeTableNode node = (UserTreeTableNode) getElementAt(i);
                    IUser user = node.getUser();
                    if (user.acceptByCode(code))
                    {
                        setSelectedItem(node);
                        return user;
                    } // if
                } // if
            } // for
        }
        return null;
    }

    public IUser setSelectedUserById(long id)
    {
        // Negative ids are rejected. Only user nodes are checked, and the id is compared with the
        // user's id as a long.
        if (id >= 0)
        {
            int size = getSize();
            for (int i = 0; i < size; i++)
            {
                if (getElementAt(i) instanceof UserTreeTableNode)
                {
                    UserTreeTableNode node = (UserTreeTableNode) getElementAt(i);
                    IUser user = node.getUser();
                    if (id == user.getId().longValue())
                    {
                        setSelectedItem(node);
                        return user;
                    }
                } // if
            } // for
        }
        return null;
    }

    public IRole setSelectedRoleById(long id)
    {
        // Uses the same scan as setSelectedUserById, but over role nodes.
        if (id >= 0)
        {
            int size = getSize();
            for (int i = 0; i < size; i++)
            {
                if (getElementAt(i) instanceof RoleTreeTableNode)
                {
                    RoleTreeTableNode node = (RoleTreeTableNode) getElementAt(i);
                    IRole role = node.getRole();
                    if (id == role.getId().longValue())
                    {
                        setSelectedItem(node);
                        return role;
                    }
                } // if
            } // for
        }
        return null;
    } // setSelectedRoleById(long id)

    public AcceptFilter getAcceptFilter()
    {
        return acceptFilter;
    }

    public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception
    {
        // Rebuilds at once from the stored role collection, so the new filter applies immediately.
        this.acceptFilter = acceptFilter;
        reinit();
    }

}
