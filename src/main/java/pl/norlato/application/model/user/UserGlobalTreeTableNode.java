/*
 * Serves as the fixed root node labelled "All users" above the role nodes; it supplies no table
 * column values.
 */
package pl.norlato.application.model.user;

import com.cylera.swing2.treetable.JSXTreeTableNode;

public class UserGlobalTreeTableNode extends JSXTreeTableNode
{

    public static UserGlobalTreeTableNode createInstance()
    {
        return new UserGlobalTreeTableNode();
    }

    public UserGlobalTreeTableNode()
    {
        super("All users");
    }

    public Object getValueAtTable(int column)
    {
        return null;
    }

}
