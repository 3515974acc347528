/*
 * Shows customer groups and customers in a tree table backed by a CustomerTreeTableModel, with a
 * filtering header, one colorer shared by the tree column and the rows, and editable code and flag
 * columns. initDataType sets the drag-and-drop mode and the model type, then initData reloads the
 * model while keeping the user's expanded nodes. Selection helpers sort the selected user object
 * into group, root group or customer, and the find methods locate a node in the model and select
 * its path. Moves go through the customer DAO, reload the whole tree, and reselect the moved item
 * in a later event pass.
 */
package pl.norlato.application.gui.customer;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import melrovel.pl.norlato.data.base.IAbstractGroup;
import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTreeTable;
import pl.norlato.application.dock.tableFilter.JXSTableFilterHeader;
import pl.norlato.application.gui.customer.rendereres.CustomerTreeTableColorer;
import pl.norlato.application.gui.customer.rendereres.GlobalCustomerTreeRenderer;
import pl.norlato.application.gui.renderers.CodeTableCellRenderer;
import pl.norlato.application.gui.renderers.FlagsTableCellEditor;
import pl.norlato.application.gui.renderers.FlagsTableCellRenderer;
import pl.norlato.application.model.customer.CustomerGroupTreeTableNode;
import pl.norlato.application.model.customer.CustomerTreeTableModel;
import pl.norlato.application.model.customer.CustomerTreeTableNode;
import pl.norlato.dao.DAOManager;

public class CustomerTreeTable extends AppTreeTable {

    private CustomerTreeTableModel customerTreeTableModel;

    /**
     * JTable calls this from its own constructor, before this class's fields are set, so it may
     * use only inherited state such as columnModel.
     */
    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new JXSTableFilterHeader(columnModel);
    }

    public CustomerTreeTable(AppMain appMain) {
        this(new CustomerTreeTableModel(appMain), appMain);
    }

    public CustomerTreeTable(CustomerTreeTableModel customerTreeTableModel, AppMain appMain) {
        super(customerTreeTableModel, appMain);
        this.customerTreeTableModel = customerTreeTableModel;

        // One colorer instance is given to both the tree renderer and the table, so the tree
        // column and the other cells are colored by the same rules.
        CustomerTreeTableColorer customerTreeTableColorer = new CustomerTreeTableColorer(this);
        GlobalCustomerTreeRenderer globalCustomerTreeRenderer = new GlobalCustomerTreeRenderer(getResourceLoader());
        globalCustomerTreeRenderer.setTreeTableColorer(customerTreeTableColorer);
        setTreeCellRenderer(globalCustomerTreeRenderer);
        setTreeTableColorer(customerTreeTableColorer);

        setDefaultRenderer(CodeTableCellRenderer.class, new CodeTableCellRenderer(getResourceLoader()));
        setDefaultRenderer(FlagsTableCellRenderer.class, new FlagsTableCellRenderer(getResourceLoader()));
        setDefaultEditor(FlagsTableCellRenderer.class, new FlagsTableCellEditor(getResourceLoader()));
        setEditable(true);
    }

    public CustomerTreeTableModel getCustomerTreeTableModel() {
        return customerTreeTableModel;
    }

    /**
     * A root is a selected group whose isRoot() returns true; a selected customer, a non-root
     * group or no selection gives null.
     */
    public ICustomerGroup getSelectedCustomerRoot() {
        ICustomerGroup customerGroup = getSelectedCustomerGroup();
        if (customerGroup != null && customerGroup.isRoot()) {
            return customerGroup;
        }
        return null;
    }

    public ICustomerGroup getSelectedCustomerGroup() {
        Object node = getSelectedUserObject();
        if (node instanceof ICustomerGroup) {
            return (ICustomerGroup) node;
        }
        return null;
    }

    public ICustomer getSelectedCustomer() {
        Object node = getSelectedUserObject();
        if (node instanceof ICustomer) {
            return (ICustomer) node;
        }
        return null;
    }

    public void initData() throws Exception {
        // The expanded state is saved before the reload and restored at the end. In between, the
        // root is visible only while expandAll runs and is then hidden again, and the selection is
        // cleared.
        saveExpandedState();
        getCustomerTreeTableModel().initData();
        setRootVisible(true);
        expandAll();
        setRootVisible(false);
        clearSelection();
        returnExpandedState();
    }

    public void clearData() {
        getCustomerTreeTableModel().clearData();
    }

    public void initDataType(int type) throws Exception {
        // The drag-and-drop flag is false only for TYPE_CONFIG. The type is set on the model
        // before initData so that the reload runs under the new type.
        initDragAndDrop(type == CustomerTreeTableModel.TYPE_CONFIG ? false : true);
        getCustomerTreeTableModel().setType(type);
        initData();
        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    public ICustomerGroup getCustomerRoot() {
        // When the table has rows, the global node's first child is expected to be a
        // CustomerGroupTreeTableNode, and that child's group is returned; with no rows the result
        // is null.
        if (getRowCount() > 0) {
            CustomerGroupTreeTableNode customerGroupTreeTableNode = (CustomerGroupTreeTableNode) getCustomerTreeTableModel()
                    .getCustomerGlobalTreeTableNode().getChildAt(0);
            return customerGroupTreeTableNode.getCustomerGroup();
        }
        return null;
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
        // A null node means the customer is not in the current model; the selection is then left
        // as it is.
        CustomerTreeTableNode treeNode = getCustomerTreeTableModel().findCustomer(customer);
        if (treeNode != null) {
            setSelectedTreePath(treeNode);
            return true;
        }
        return false;
    }

    public boolean findCustomerGroup(ICustomerGroup customerGroup) {
        CustomerGroupTreeTableNode treeNode = getCustomerTreeTableModel().findCustomerGroup(customerGroup);
        if (treeNode != null) {
            setSelectedTreePath(treeNode);
            return true;
        }
        return false;
    }

    /**
     * Moves the customer through the DAO, then rebuilds the tree, which also clears the selection.
     * Reselecting the returned customer is put off with invokeLater so it runs after the current
     * event handling, and the selection follows the item into its new group. A null result skips
     * the reselect but is still returned.
     */
    @Override
    protected IAbstractObject move(final IAbstractObject abstractObject, IChildableGroup toGroup) throws Exception {
        final ICustomer result = DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
                .moveCustomer((ICustomer) abstractObject, (ICustomerGroup) toGroup);
        initData();
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (result != null) {
                    find(result);
                }
            }
        });
        return result;
    }

    @Override
    protected IAbstractGroup move(final IAbstractGroup abstractGroup, IChildableGroup toGroup) throws Exception {
        // Same sequence as the customer move: DAO move, full reload, then a deferred reselect of
        // the moved group.
        final ICustomerGroup result = DAOManager.sharedInstance(getAppMain()).getCustomerDAO()
                .moveCustomerGroup((ICustomerGroup) abstractGroup, (ICustomerGroup) toGroup);
        initData();
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (result != null) {
                    find(result);
                }
            }
        });
        return result;
    }

    @Override
    protected IChildableGroup getParentGroup(IAbstractObject abstractObject) {
        if (abstractObject instanceof ICustomer) {
            return ((ICustomer) abstractObject).getCustomerGroup();
        }
        return super.getParentGroup(abstractObject);
    }
}
