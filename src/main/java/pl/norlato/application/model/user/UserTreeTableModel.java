/*
 * Builds a tree table under an "All users" root. Each accepted role becomes a child node that
 * holds its accepted users, and both levels are sorted by name. initData loads the roles with
 * their users through the DAO manager, and setRoleCollection swaps in a whole new root, so the
 * tree is rebuilt rather than patched. The find methods walk the root, role and user levels in
 * order and return the first node whose find method matches. check tells whether a node's parent
 * chain reaches this model's root.
 */
package pl.norlato.application.model.user;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.treetable.JSXTreeTableModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import org.jdesktop.swingx.treetable.TreeTableNode;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.model.EmptyGroupAcceptFilter;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IUserDAO;

public class UserTreeTableModel extends JSXTreeTableModel
{
    /**
     * These are the type values setType accepts; any other value raises IllegalArgumentException.
     */
    public static final int TYPE_CONFIG = 0;
    public static final int TYPE_CHOOSE_USER = 1;
    public static final int TYPE_CHOOSE_ROLE = 2;

    private int type = TYPE_CONFIG;
    /**
     * setRoleCollection uses this filter for both roles and users. It must also implement
     * EmptyGroupAcceptFilter because of the cast there.
     */
    private AcceptFilter acceptFilter;

    private AppMain main;

    public UserTreeTableModel(AppMain main)
    {
        super(UserGlobalTreeTableNode.createInstance());
        this.acceptFilter = new UserAcceptFilter();
        this.main = main;
        // There is one column, whose header text comes from the "user.table.name.column" resource
        // key; its column class is left null.
        this.cTypes = new Class[]
        { null };
        this.columnNames = new String[]
        { getResourceLoader().getText("user.table.name.column") };
    }

    public AppMain getAppMain()
    {
        return main;
    }

    public ResourceLoader getResourceLoader()
    {
        return getAppMain().getResourceLoader();
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type) throws Exception
    {
        // Only the three TYPE constants pass; setType(3), for example, throws before the field
        // changes.
        if (!(type == TYPE_CONFIG || type == TYPE_CHOOSE_USER || type == TYPE_CHOOSE_ROLE))
            throw new IllegalArgumentException("Incorrect Type : " + type);
        this.type = type;
    }

    public void clearData()
    {
        // A null collection leaves a new empty root, so the tree holds only the "All users" node.
        setRoleCollection(null);
    }

    public void initData() throws Exception
    {
        IUserDAO userDAO = DAOManager.sharedInstance(getAppMain()).getUserDAO();
        // Every type loads the same data: all roles with their users.
        switch (getType())
        {
            case TYPE_CONFIG:
                setRoleCollection(userDAO.getAllRoleWithUsers());
                break;
            case TYPE_CHOOSE_USER:
                setRoleCollection(userDAO.getAllRoleWithUsers());
                break;
            case TYPE_CHOOSE_ROLE:
                setRoleCollection(userDAO.getAllRoleWithUsers());
                break;
        } // switch (getType())
    }

    public UserGlobalTreeTableNode
    getUserGlobalTreeTableNode()
    {
        return (UserGlobalTreeTableNode) getRoot();
    }

    /**
     * Users are sorted by name before filtering, so the accepted children are added in name order.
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
        } // while
    }

    protected synchronized void setRoleCollection(Collection roles)
    {
        // Empties the current root, then builds a fresh root that setRoot installs once every
        // accepted role has been added.
        getUserGlobalTreeTableNode().removeAllChildren();
        UserGlobalTreeTableNode root = UserGlobalTreeTableNode.createInstance();
        if (roles != null)
        {
            List roleSort = new ArrayList(roles);
            Collections.sort(roleSort, new RoleComparator());

            Iterator i = roleSort.iterator();
            while (i.hasNext())
            {
                IRole role = (IRole) i.next();
                if (acceptFilter.accept(role))
                {
                    RoleTreeTableNode roleTreeTableNode = new RoleTreeTableNode(role);
                    setUserList(role, roleTreeTableNode);
                    // Under a filter that hides empty groups, a role with no accepted users is
                    // left out; the default filter keeps it.
                    if (!((EmptyGroupAcceptFilter) acceptFilter).isShowEmptyGroups() && roleTreeTableNode.getChildCount() <= 0)
                        continue;
                    root.add(roleTreeTableNode);
                }
            }
        }
        setRoot(root);
    }

    public AcceptFilter getAcceptFilter()
    {
        return acceptFilter;
    }

    public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception
    {
        // Only stores the filter; the tree is not rebuilt until initData or clearData runs again.
        this.acceptFilter = acceptFilter;
    }

    protected RoleTreeTableNode findRole(RoleTreeTableNode roleTreeTableNode, IRole role)
    throws PatternSyntaxException // findRole
    {
        // Any PatternSyntaxException from find passes straight to the caller.
        if (roleTreeTableNode.getRole().find(role))
            return roleTreeTableNode;
        return null;
    }

    protected RoleTreeTableNode findRole(UserGlobalTreeTableNode userGlobalTreeTableNode, IRole role)
    throws PatternSyntaxException // findRole
    {
        // Checks only the root's direct children and skips any that are not role nodes; the first
        // match wins.
        for (int i = 0; i < userGlobalTreeTableNode.getChildCount(); i++)
        {
            if (userGlobalTreeTableNode.getChildAt(i) instanceof RoleTreeTableNode)
            {
                RoleTreeTableNode childRoleTreeTableNode = (RoleTreeTableNode) userGlobalTreeTableNode.getChildAt(i);
                RoleTreeTableNode resultRoleTreeTableNode = findRole(childRoleTreeTableNode, role);
                if (resultRoleTreeTableNode != null)
                    return resultRoleTreeTableNode;
            }
        } // for
        return null;
    }

    protected UserTreeTableNode findUser(UserTreeTableNode userTreeTableNode, IUser user)
    throws PatternSyntaxException // findUser
    {
        if (userTreeTableNode.getUser().find(user))
            return userTreeTableNode;
        return null;
    }

    protected UserTreeTableNode findUser(RoleTreeTableNode roleTreeTableNode, IUser user)
    throws PatternSyntaxException // findUser
    {
        // Scans a role's direct children for user nodes, so a user listed under several roles is
        // found under the first matching role in tree order.
        for (int i = 0; i < roleTreeTableNode.getChildCount(); i++)
        {
            if (roleTreeTableNode.getChildAt(i) instanceof UserTreeTableNode)
            {
                UserTreeTableNode childUserTreeTableNode = (UserTreeTableNode) roleTreeTableNode.getChildAt(i);
                UserTreeTableNode resultUserTreeTableNode = findUser(childUserTreeTableNode, user);
                if (resultUserTreeTableNode != null)
                    return resultUserTreeTableNode;
            }
        } // for
        return null;
    }

    protected UserTreeTableNode findUser(UserGlobalTreeTableNode userGlobalTreeTableNode, IUser user)
    throws PatternSyntaxException // findUser
    {
        for (int i = 0; i < userGlobalTreeTableNode.getChildCount(); i++)
        {
            if (userGlobalTreeTableNode.getChildAt(i) instanceof RoleTreeTableNode)
            {
                RoleTreeTableNode childRoleTreeTableNode = (RoleTreeTableNode) userGlobalTreeTableNode.getChildAt(i);
                UserTreeTableNode resultUserTreeTableNode = findUser(childRoleTreeTableNode, user);
                if (resultUserTreeTableNode != null)
                    return resultUserTreeTableNode;
            }
        } // for
        return null;
    }

    /**
     * Returns null at once for an empty tree; otherwise it searches the root's role children.
     */
    public RoleTreeTableNode findRole(IRole role)
        throws PatternSyntaxException // findRole
    {
        if (getUserGlobalTreeTableNode().getChildCount() > 0)
            return findRole(getUserGlobalTreeTableNode(), role);
        return null;
    }

    /**
     * Returns the first matching user node in role order, or null when the tree is empty or
     * nothing matches.
     */
    public UserTreeTableNode findUser(IUser user)
        throws PatternSyntaxException // findUser
    {
        if (getUserGlobalTreeTableNode().getChildCount() > 0)
            return findUser(getUserGlobalTreeTableNode(), user);
        return null;
    }

    // Whether the node belongs to the tree rooted at this model's root
    public boolean check(Object node)
    {
        boolean result = false;
        if (node instanceof TreeTableNode)
        {
            TreeTableNode ttn = (TreeTableNode) node;
            // Walks up from the node through its parents until it meets the root or runs out; a
            // user node, for example, matches at its grandparent. Arguments that are not
            // TreeTableNode instances give false.
            while (!result && ttn != null)
            {
                result = (ttn == root);
                ttn = ttn.getParent();
            } // while
        } // if
        return result;
    }

}
