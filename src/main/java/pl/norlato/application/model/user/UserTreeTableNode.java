/*
 * Wraps a user as a tree-table node that displays the user's name and supplies no table column
 * values.
 */
package pl.norlato.application.model.user;

import com.cylera.swing2.treetable.JSXTreeTableNode;

import melrovel.pl.norlato.data.base.IUser;

public class UserTreeTableNode extends JSXTreeTableNode
{
    private IUser user;

    public UserTreeTableNode(IUser user)
    {
        // The user is passed to the superclass and also kept as a typed field for getUser.
        super(user);
        this.user = user;
    }

    public IUser getUser()
    {
        return user;
    }

    public String toString()
    {
        return getUser().getName();
    }

    public Object getValueAtTable(int column)
    {
        return null;
    }

}
