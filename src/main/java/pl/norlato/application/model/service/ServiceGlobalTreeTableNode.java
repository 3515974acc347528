/*
 * Serves as a top node labelled "Root" for a service tree table. It is created through the static
 * factory and shows an empty value in every table column.
 */
package pl.norlato.application.model.service;

import com.cylera.swing2.treetable.JSXTreeTableNode;

public class ServiceGlobalTreeTableNode extends JSXTreeTableNode {

    public static ServiceGlobalTreeTableNode createInstance() {

        return new ServiceGlobalTreeTableNode();
    }

    protected ServiceGlobalTreeTableNode() {
        super("Root");
    }

    /**
     * @see com.cylera.swing2.treetable.JSXTreeTableNode#getValueAtTable(int)
     * 
     */
    public Object getValueAtTable(int column) {
        return null;
    }

}
