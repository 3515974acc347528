/*
 * Tree node for a customer group that also serves as a combo-box tree node.
 * createInstanceWithChildrean builds the whole subtree recursively: child groups sorted by name,
 * then customers sorted by name. Each is kept only if the filter accepts it, so group nodes always
 * come before customer nodes under a parent. The factory returns the root subclass for a root
 * group.
 */
package pl.norlato.application.model.customer;

import com.cylera.common.collection.CollectionUtil;
import com.cylera.swing.combo.tree.JTreeComboBoxNode;
import com.cylera.swing.util.AcceptFilter;
import com.cylera.swing2.treetable.JSXTreeTableNode;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.model.EmptyGroupAcceptFilter;

public class CustomerGroupTreeTableNode extends JSXTreeTableNode implements
        JTreeComboBoxNode {
    private ICustomerGroup customerGroup;

    /**
     * The given group's own node is created without consulting the filter; only its descendants
     * are filtered. The filter must also implement EmptyGroupAcceptFilter because of the cast
     * below.
     */
    public static CustomerGroupTreeTableNode createInstanceWithChildrean(
            ICustomerGroup customerGroup, AcceptFilter acceptFilter) {
        CustomerGroupTreeTableNode customerGroupTreeTableNode = createInstance(customerGroup);
        List groups = CollectionUtil.list(customerGroup.customerGroupsIterator());
        Collections.sort(groups, new CustomerGroupComparator());
        for (Iterator i = groups.iterator(); i.hasNext();) {
            ICustomerGroup childCustomerGroup = (ICustomerGroup) i.next();
            if (acceptFilter.accept(childCustomerGroup)) {
                CustomerGroupTreeTableNode childGroupTreeTableNode = createInstanceWithChildrean(
                        childCustomerGroup, acceptFilter);
                // The child's subtree is built first so its size is known. With empty groups
                // hidden, a group with no kept children is dropped. This applies bottom-up, so a
                // branch holding only empty groups vanishes entirely.
                if (((EmptyGroupAcceptFilter) acceptFilter).isShowEmptyGroups()
                        || (childGroupTreeTableNode.getChildCount() > 0)) {
                    customerGroupTreeTableNode.addFast(childGroupTreeTableNode);
                }
            }
        }
        List customers = CollectionUtil.list(customerGroup.customersIterator());
        Collections.sort(customers, new CustomerComparator());
        for (Iterator i = customers.iterator(); i.hasNext();) {
            ICustomer childCustomer = (ICustomer) i.next();
            if (acceptFilter.accept(childCustomer)) {
                customerGroupTreeTableNode.addFast(
                        CustomerTreeTableNode.createInstanceWithChildrean(
                                childCustomer, acceptFilter));
            }
        }
        return customerGroupTreeTableNode;
    }

    public static CustomerGroupTreeTableNode createInstance(
            ICustomerGroup customerGroup) {
        CustomerGroupTreeTableNode customerGroupTreeComboNode;
        if (customerGroup.isRoot()) {
            customerGroupTreeComboNode = new CustomerRootTreeTableNode(
                    customerGroup);
        } else {
            customerGroupTreeComboNode = new CustomerGroupTreeTableNode(
                    customerGroup);
        }
        return customerGroupTreeComboNode;
    }

    protected CustomerGroupTreeTableNode(ICustomerGroup customerGroup) {
        super(customerGroup);
        this.customerGroup = customerGroup;
    }

    public ICustomerGroup getCustomerGroup() {
        return customerGroup;
    }

    public java.lang.String toString() {
        return getCustomerGroup().getName() + " [" + this.getLeafCount() + "]";
    }

    /**
     * Always reports non-leaf, so even a group with no children is treated as a branch.
     */
    public boolean isLeaf() {
        return false;
    }

    public Object getValueAtTable(int column) {
        // Column 1 carries the group; every other column is empty.
        if (column == 1) {
            return getCustomerGroup();
        } else {
            return null;
        }
    }

}
