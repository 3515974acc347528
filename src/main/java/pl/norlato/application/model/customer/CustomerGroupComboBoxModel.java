/*
 * Combo-box model listing only customer groups. It builds the same filtered node tree as the
 * customer combo model from a root group, but its addNode override drops every node that is not a
 * group node. The root and filter are stored so setAcceptFilter can rebuild through reinit.
 * Selection helpers map the selected item back to a group.
 */
package pl.norlato.application.model.customer;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import javax.swing.tree.TreeNode;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.gui.customer.CustomerContext;

public class CustomerGroupComboBoxModel extends JTreeComboBoxModel {

    private AcceptFilter acceptFilter = CustomerContext.customerAcceptFilterProducer.createCustomerAcceptFilter();
    private ICustomerGroup root = null;

    /**
     * The default filter keeps the customers in the group nodes, which count them as the tree
     * does; addNode leaves them out of the list.
     */
    public CustomerGroupComboBoxModel() {
        super();
    }

    /**
     * Customer nodes, and any other node type, are left out of the list; only group nodes reach
     * the base addNode.
     */
    protected void addNode(TreeNode treeNode) {
        if (treeNode instanceof CustomerGroupTreeTableNode) {
            super.addNode(treeNode);
        }
    }

    /**
     * A supplied filter is used as is.
     */
    public CustomerGroupComboBoxModel(AcceptFilter aAcceptFilter) {
        super();
        acceptFilter = aAcceptFilter;
    }

    protected void reinit() throws Exception {
        initData(root);
    }

    public void initData(ICustomerGroup customerGroup) throws Exception {
        super.removeAllElements();
        root = customerGroup;
        // With a null group the list stays empty after the clear.
        if (root != null) {
            CustomerGroupTreeTableNode rootComboNode = CustomerGroupTreeTableNode.createInstanceWithChildrean(
                    customerGroup, getAcceptFilter());
            this.addRootNode(rootComboNode);
        }
    }

    public ICustomerGroup getSelectedCustomerGroup() {
        // The selected item may be the group itself or its node; otherwise the result is null.
        if (getSelectedItem() instanceof ICustomerGroup) {
            return (ICustomerGroup) getSelectedItem();
        } else if (getSelectedItem() instanceof CustomerGroupTreeTableNode) {
            CustomerGroupTreeTableNode node = (CustomerGroupTreeTableNode) getSelectedItem();
            return node.getCustomerGroup();
        } else {
            return null;
        }
    }

    public ICustomerGroup setSelectedCustomerGroupById(long id) {
        // Negative ids return null. Otherwise the first group node in list order whose group id
        // matches is selected.
        if (id >= 0) {
            int count = getSize();
            for (int i = 0; i < count; i++) {
                if (getElementAt(i) instanceof CustomerGroupTreeTableNode) {
                    CustomerGroupTreeTableNode node = (CustomerGroupTreeTableNode) getElementAt(i);
                    ICustomerGroup customerGroup = node.getCustomerGroup();
                    if (id == customerGroup.getId().longValue()) {
                        setSelectedItem(node);
                        return customerGroup;
                    }
                }
            }
        }
        return null;
    }

    public AcceptFilter getAcceptFilter() {
        return acceptFilter;
    }

    public void setAcceptFilter(AcceptFilter aAcceptFilter) throws Exception {
        acceptFilter = aAcceptFilter;
        // The list is rebuilt right away with the new filter.
        reinit();
    }

}
