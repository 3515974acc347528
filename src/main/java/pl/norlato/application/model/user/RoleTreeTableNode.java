/*
 * Wraps a role as a tree-table node that always counts as a branch and shows the role's name
 * followed by its leaf count.
 */
package pl.norlato.application.model.user;

import com.cylera.swing2.treetable.JSXTreeTableNode;

import melrovel.pl.norlato.data.base.IRole;

public class RoleTreeTableNode extends JSXTreeTableNode
{

    private IRole role;

    public RoleTreeTableNode(IRole role)
    {
        super(role);
        this.role = role;
    }

    public IRole getRole()
    {
        return role;
    }

    public String toString()
    {
        // A role node reporting three leaves displays as "Name [3]".
        return getRole().getName() + " [" + getLeafCount() + "]";
    }

    /**
     * Returning false keeps a role with no users shown as a group.
     */
    public boolean isLeaf()
    {
        return false;
    }

    public Object getValueAtTable(int column)
    {
        return null;
    }

}
