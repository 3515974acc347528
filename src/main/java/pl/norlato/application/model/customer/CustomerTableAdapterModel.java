/*
 * Table view over a customer tree-table model, where row numbers index the adapter's leaf node
 * list and each entry is taken as a customer node.
 */
package pl.norlato.application.model.customer;

import java.util.regex.PatternSyntaxException;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.model.BaseTableAdapterModel;

public class CustomerTableAdapterModel extends BaseTableAdapterModel {
    public CustomerTableAdapterModel(CustomerTreeTableModel customerTreeTableModel) {
        super(customerTreeTableModel);
    }

    public CustomerTreeTableModel getCustomerTreeTableModel() {
        return (CustomerTreeTableModel) getTreeTableModel();
    }

    public ICustomer getCustomer(int rowIndex) {
        return ((CustomerTreeTableNode) this.leafNodeList.get(rowIndex)).getCustomer();
    }

    public int findCustomer(ICustomer filter) throws PatternSyntaxException {
        // Linear scan in row order. The first row whose customer's find matches the template is
        // returned, or -1 when none does.
        for (int i = 0; i < getRowCount(); i++) {
            ICustomer customer = getCustomer(i);
            if (customer.find(filter)) {
                return i;
            }
        }
        return -1;
    }
}
