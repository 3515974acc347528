/*
 * Shows customers as a flat table over the same tree model a CustomerTreeTable uses, through an
 * adapter model. The constructor links the two tables in both directions, installs the
 * first-column renderer and a row colorer, adds renderers and an editor for code and flag columns,
 * and allows multi-interval selection. Selection queries and find turn the selected node into a
 * customer. Group lookups are not supported here: they return null or false.
 */
package pl.norlato.application.gui.customer;

import javax.swing.ListSelectionModel;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.customer.rendereres.CustomerTableRenderer;
import pl.norlato.application.gui.customer.rendereres.CustomerTreeTableColorer;
import pl.norlato.application.gui.renderers.CodeTableCellRenderer;
import pl.norlato.application.gui.renderers.FlagsTableCellEditor;
import pl.norlato.application.gui.renderers.FlagsTableCellRenderer;
import pl.norlato.application.model.customer.CustomerGroupTreeTableNode;
import pl.norlato.application.model.customer.CustomerTableAdapterModel;
import pl.norlato.application.model.customer.CustomerTreeTableModel;
import pl.norlato.application.model.customer.CustomerTreeTableNode;

public class CustomerTable extends AppTable {

    private CustomerTreeTable customerTreeTable;

    public CustomerTable(CustomerTreeTable customerTreeTable, AppMain appMain) {
        // The adapter wraps the tree table's model, so this table and the tree table show the same
        // data.
        super(new CustomerTableAdapterModel(customerTreeTable.getCustomerTreeTableModel()), appMain);

        this.customerTreeTable = customerTreeTable;
        // Registers this table on the tree table so that the tree table can reach its flat
        // counterpart.
        customerTreeTable.setAppTable(this);
        getColumnModel().getColumn(0).setCellRenderer(new CustomerTableRenderer(getResourceLoader()));
        CustomerTreeTableColorer customerTreeTableColorer = new CustomerTreeTableColorer(this);
        setTableColorer(customerTreeTableColorer);

        setDefaultRenderer(CodeTableCellRenderer.class, new CodeTableCellRenderer(getResourceLoader()));
        setDefaultRenderer(FlagsTableCellRenderer.class, new FlagsTableCellRenderer(getResourceLoader()));
        // The editor is keyed by the same class as the renderer, so a column whose model class is
        // FlagsTableCellRenderer gets both.
        setDefaultEditor(FlagsTableCellRenderer.class, new FlagsTableCellEditor(getResourceLoader()));

        getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public CustomerTableAdapterModel getCustomerTableAdapterModel() {
        return (CustomerTableAdapterModel) getModel();
    }

    /**
     * Only a selected customer counts as the user object here; any other selection gives null.
     */
    public Object getSelectedUserObject() {
        return getSelectedCustomer();
    }

    public ICustomerGroup getSelectedCustomerRoot() {
        return null;
    }

    /**
     * The group comes from the selected customer's own group, because rows in this table are
     * customers and not groups.
     */
    public ICustomerGroup getSelectedCustomerGroup() {
        Object node = getSelectedNode();
        if (node instanceof CustomerTreeTableNode) {
            return ((CustomerTreeTableNode) node).getCustomer().getCustomerGroup();
        }
        return null;
    }

    public ICustomer getSelectedCustomer() {
        Object node = getSelectedNode();
        if (node instanceof CustomerTreeTableNode) {
            return ((CustomerTreeTableNode) node).getCustomer();
        }
        return null;
    }

    public void initData() throws Exception {
        getCustomerTableAdapterModel().initData();
        clearSelection();
    }

    public void clearData() {
        getCustomerTableAdapterModel().clearData();
    }

    /**
     * Drag and drop is set up only in config mode. initData clears the selection, so the first
     * row, if there is one, is selected afterwards so a fresh view starts with a row selected.
     */
    public void initDataType(int type) throws Exception {
        if (type == CustomerTreeTableModel.TYPE_CONFIG) {
            initDragAndDrop();
        }
        initData();
        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    public ICustomerGroup getCustomerRoot() {
        return customerTreeTable.getCustomerRoot();
    }

    public boolean find(Object object) {
        if (object instanceof ICustomer) {
            return findCustomer((ICustomer) object);
        } else if (object instanceof ICustomerGroup) {
            return findCustomerGroup((ICustomerGroup) object);
        } else if (object instanceof CustomerTreeTableNode) {
            return findCustomer(((CustomerTreeTableNode) object).getCustomer());
        } else if (object instanceof CustomerGroupTreeTableNode) {
            return findCustomerGroup(((CustomerGroupTreeTableNode) object).getCustomerGroup());
        }
        return false;
    }

    public boolean findCustomer(ICustomer customer) {
        // The model row found by the adapter is converted to a view row; a negative result counts
        // as not found and leaves the selection unchanged.
        int index = convertFoundRowToView(getCustomerTableAdapterModel().findCustomer(customer));
        if (index >= 0) {
            getSelectionModel().setSelectionInterval(index, index);
            return true;
        }
        return false;
    }

    public boolean findCustomerGroup(ICustomerGroup customerGroup) {
        return false;
    }
}
