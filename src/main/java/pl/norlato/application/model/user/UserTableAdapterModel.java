/*
 * Presents a user tree-table model as table rows, mapping each row index to a user through the
 * inherited leaf node list.
 */
package pl.norlato.application.model.user;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.model.BaseTableAdapterModel;

public class UserTableAdapterModel extends BaseTableAdapterModel
{

    public UserTableAdapterModel(UserTreeTableModel userTreeTableModel)
    {
        super(userTreeTableModel);
    }

    public UserTreeTableModel getUserTreeTableModel()
    {
        return (UserTreeTableModel) getTreeTableModel();
    }

    public IUser getUser(int index)
    {
        // Every entry in leafNodeList must be a user node; any other node makes this cast fail.
        return ((UserTreeTableNode) leafNodeList.get(index)).getUser();
    }

    public int findUser(IUser user) throws PatternSyntaxException
    {
        // Returns the first row whose user finds the given one, or -1 if no row does.
        for (int i = 0; i < getRowCount(); i++)
        {
            IUser findUser = getUser(i);
            if (findUser.find(user))
                return i;
        }
        return -1;
    }
}
