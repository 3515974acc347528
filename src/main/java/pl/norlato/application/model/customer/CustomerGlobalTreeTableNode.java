/*
 * Top node labelled "Root" that holds group nodes and has no table value in any column.
 * getAllCustomers walks its group children depth first in child order. It recurses through nested
 * group nodes and collects the customer of every customer node it meets.
 */
package pl.norlato.application.model.customer;

import com.cylera.swing2.treetable.JSXTreeTableNode;

import java.util.ArrayList;

import javax.swing.tree.TreeNode;

public class CustomerGlobalTreeTableNode extends JSXTreeTableNode {
    public static CustomerGlobalTreeTableNode createInstance() {
        return new CustomerGlobalTreeTableNode();
    }

    protected CustomerGlobalTreeTableNode() {
        super("Root");
    }

    public Object getValueAtTable(int column) {
        return null;
    }

    protected void addCustomers(ArrayList result, CustomerGroupTreeTableNode customerGroupTreeTableNode) {
        // A group node is recursed into before the loop moves on, so a subgroup's customers come
        // before those of later siblings in the result.
        for (int i = 0; i < customerGroupTreeTableNode.getChildCount(); i++) {
            TreeNode node = customerGroupTreeTableNode.getChildAt(i);
            if (node instanceof CustomerGroupTreeTableNode) {
                CustomerGroupTreeTableNode childCustomerGroupTreeTableNode = (CustomerGroupTreeTableNode) node;
                addCustomers(result, childCustomerGroupTreeTableNode);
            } else if (node instanceof CustomerTreeTableNode) {
                CustomerTreeTableNode childCustomerTreeTableNode = (CustomerTreeTableNode) node;
                result.add(childCustomerTreeTableNode.getCustomer());
            }
        }

    }

    public ArrayList getAllCustomers() {
        ArrayList result = new ArrayList();
        // Only group children are descended into; a customer node attached directly to this node
        // is not collected.
        for (int i = 0; i < this.getChildCount(); i++) {
            TreeNode node = getChildAt(i);
            if (node instanceof CustomerGroupTreeTableNode) {
                CustomerGroupTreeTableNode customerGroupTreeTableNode = (CustomerGroupTreeTableNode) node;
                addCustomers(result, customerGroupTreeTableNode);
            }
        }
        return result;
    }
}
