/*
 * Combo-box model that shows a customer group tree flattened into a list. initData clears the
 * list, builds a filtered, sorted node tree from the given group and hands its root to
 * addRootNode. The group and filter are both kept, so setAcceptFilter can rebuild the same tree
 * through reinit. Selection helpers translate between the selected item, which may be a node or a
 * bare customer or group, and the domain objects. They select by code or id by scanning the list.
 */
package pl.norlato.application.model.customer;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.gui.customer.CustomerContext;

public class CustomerComboBoxModel extends JTreeComboBoxModel {
    /**
     * Filled from the shared producer in CustomerContext unless the filter constructor replaces
     * it. The group-node builder casts it to EmptyGroupAcceptFilter, so a supplied filter must
     * implement that interface too.
     */
    private AcceptFilter acceptFilter = CustomerContext.customerAcceptFilterProducer.createCustomerAcceptFilter();
    public ICustomerGroup root = null;

    public CustomerComboBoxModel() {
        super();
    }

    public CustomerComboBoxModel(AcceptFilter aAcceptFilter) {
        super();
        acceptFilter = aAcceptFilter;
    }

    protected void reinit() throws Exception {
        initData(root);
    }

    public void initData(ICustomerGroup customerGroup) throws Exception {
        long startTime = System.currentTimeMillis();
        long time = System.currentTimeMillis();
        // The elapsed milliseconds of each phase are printed to standard output.
        super.removeAllElements();
        System.out.println("Usuwanie klientow w ComboBoxModel: " + (System.currentTimeMillis() - time));
        time = System.currentTimeMillis();
        root = customerGroup;
        // A null group leaves the model empty but is still remembered as the root, so a later
        // reinit stays empty.
        if (root != null) {
            CustomerGroupTreeTableNode rootComboNode = CustomerGroupTreeTableNode.createInstanceWithChildrean(
                    customerGroup, getAcceptFilter());
            System.out.println("Budowanie klientow w ComboBoxModel: " + (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();
            this.addRootNode(rootComboNode);
            System.out.println("Dodawanie klientow w ComboBoxModel: " + (System.currentTimeMillis() - time));
            time = System.currentTimeMillis();
        }
        System.out.println("Ustawianie klientow w ComboBoxModel: " + (System.currentTimeMillis() - startTime));
    }

    public ICustomer getSelectedCustomer() {
        // The selected item may be the customer itself or its node. Anything else, including a
        // group node or no selection, yields null.
        if (getSelectedItem() instanceof ICustomer) {
            return (ICustomer) getSelectedItem();
        } else if (getSelectedItem() instanceof CustomerTreeTableNode) {
            CustomerTreeTableNode node = (CustomerTreeTableNode) getSelectedItem();
            return node.getCustomer();
        } else {
            return null;
        }
    }

    public ICustomerGroup getSelectedCustomerGroup() {
        if (getSelectedItem() instanceof ICustomerGroup) {
            return (ICustomerGroup) getSelectedItem();
        } else if (getSelectedItem() instanceof CustomerGroupTreeTableNode) {
            CustomerGroupTreeTableNode node = (CustomerGroupTreeTableNode) getSelectedItem();
            return node.getCustomerGroup();
        } else {
            return null;
        }
    }

    public ICustomer setSelectedCustomerByCode(String code) {
        // A null or empty code returns null and leaves the selection unchanged. Otherwise the
        // first customer node in list order whose customer accepts the code is selected.
        if (code != null && code.length() > 0) {
            int count = getSize();
            for (int i = 0; i < count; i++) {
                if (getElementAt(i) instanceof CustomerTreeTableNode) {
                    CustomerTreeTableNode node = (CustomerTreeTableNode) getElementAt(i);
                    ICustomer customer = node.getCustomer();
                    if (customer.acceptByCode(code)) {
                        setSelectedItem(node);
                        return customer;
                    }
                }
            }
        }
        return null;
    }

    public ICustomer setSelectedCustomerById(long id) {
        // Negative ids never match. Group nodes and other entries are skipped, and the first
        // customer whose id equals the argument is selected.
        if (id >= 0) {
            int count = getSize();
            for (int i = 0; i < count; i++) {
                if (getElementAt(i) instanceof CustomerTreeTableNode) {
                    CustomerTreeTableNode node = (CustomerTreeTableNode) getElementAt(i);
                    ICustomer customer = node.getCustomer();
                    if (id == customer.getId().longValue()) {
                        setSelectedItem(node);
                        return customer;
                    }
                }
            }
        }
        return null;
    }

    public ICustomerGroup setSelectedCustomerGroupById(long id) {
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
        // Changing the filter rebuilds the list immediately from the stored root.
        reinit();
    }

}
