/*
 * Shows the services of a service tree model as a flat, multi-select table. The constructor wraps
 * the tree table's model in an adapter model and links this table back to the tree table, then
 * installs renderers and an editor for the code and flags columns. Selection queries read the
 * selected node and return results only for service nodes. Loading data clears the selection, and
 * the type-specific load selects the first row when there are any rows. A service lookup maps the
 * adapter's row index into view coordinates before selecting it.
 */
package pl.norlato.application.gui.service;

import javax.swing.ListSelectionModel;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTable;
import pl.norlato.application.gui.renderers.CodeTableCellRenderer;
import pl.norlato.application.gui.renderers.FlagsTableCellEditor;
import pl.norlato.application.gui.renderers.FlagsTableCellRenderer;
import pl.norlato.application.gui.service.renderers.ServiceTableRenderer;
import pl.norlato.application.gui.service.renderers.ServiceTreeTableColorer;
import pl.norlato.application.model.service.ServiceGroupTreeTableNode;
import pl.norlato.application.model.service.ServiceTableAdapterModel;
import pl.norlato.application.model.service.ServiceTreeTableModel;
import pl.norlato.application.model.service.ServiceTreeTableNode;

public class ServiceTable extends AppTable {

    private ServiceTreeTable serviceTreeTable;

    /**
     * The adapter is built over the tree table's own model, and setAppTable registers this table
     * on the tree table, so the two views are tied to one model.
     */
    public ServiceTable(ServiceTreeTable serviceTreeTable, AppMain appMain) {
        super(new ServiceTableAdapterModel(serviceTreeTable.getServiceTreeTableModel()), appMain);

        this.serviceTreeTable = serviceTreeTable;
        this.serviceTreeTable.setAppTable(this);

        // Column 0 gets its own renderer. The default renderers below apply only to columns whose
        // reported class is CodeTableCellRenderer or FlagsTableCellRenderer, which is how JTable
        // picks defaults.
        getColumnModel().getColumn(0).setCellRenderer(new ServiceTableRenderer(getResourceLoader()));
        ServiceTreeTableColorer serviceTreeTableColorer = new ServiceTreeTableColorer(this);
        setTableColorer(serviceTreeTableColorer);

        setDefaultRenderer(CodeTableCellRenderer.class, new CodeTableCellRenderer(getResourceLoader()));
        setDefaultRenderer(FlagsTableCellRenderer.class, new FlagsTableCellRenderer(getResourceLoader()));
        setDefaultEditor(FlagsTableCellRenderer.class, new FlagsTableCellEditor(getResourceLoader()));

        getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    public ServiceTableAdapterModel getServiceTableAdapterModel() {
        return (ServiceTableAdapterModel) getModel();
    }

    public Object getSelectedUserObject() {
        return getSelectedService();
    }

    public IServiceGroup getSelectedServiceRoot() {
        return null;
    }

    /**
     * The group comes from the selected service's own group, because this table has no group rows
     * to select.
     */
    public IServiceGroup getSelectedServiceGroup() {
        Object object = getSelectedNode();
        if (object instanceof ServiceTreeTableNode) {
            ServiceTreeTableNode node = (ServiceTreeTableNode) object;
            return node.getService().getServiceGroup();
        }
        return null;
    }

    public IService getSelectedService() {
        Object object = getSelectedNode();
        if (object instanceof ServiceTreeTableNode) {
            ServiceTreeTableNode node = (ServiceTreeTableNode) object;
            return node.getService();
        }
        return null;
    }


    /**
     * Clearing the selection after reloading prevents an index from the old data from staying
     * selected.
     */
    public void initData() throws Exception {
        getServiceTableAdapterModel().initData();
        clearSelection();
    }

    public void clearData() {
        getServiceTableAdapterModel().clearData();
    }

    /**
     * Drag and drop is set up only for TYPE_CONFIG. After loading, row 0 is selected, and an empty
     * table keeps no selection.
     */
    public void initDataType(int type) throws Exception {
        if (type == ServiceTreeTableModel.TYPE_CONFIG) {
            initDragAndDrop();
        }
        initData();

        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    public IServiceGroup getServiceRoot() {
        return serviceTreeTable.getServiceRoot();
    }


    /**
     * A node is unwrapped to its service or group, so passing a node or its object gives the same
     * result. Any other type, including null, returns false.
     */
    public boolean find(Object object) {
        if (object instanceof IService) {
            return findService((IService) object);
        } else
        if (object instanceof IServiceGroup) {
            return findServiceGroup((IServiceGroup) object);
        } else
        if (object instanceof ServiceTreeTableNode) {
            ServiceTreeTableNode node = (ServiceTreeTableNode) object;
            return findService(node.getService());
        } else
        if (object instanceof ServiceGroupTreeTableNode) {
            ServiceGroupTreeTableNode groupNode = (ServiceGroupTreeTableNode) object;
            return findServiceGroup(groupNode.getServiceGroup());
        }

        return false;
    }

    /**
     * Selects only the single matching row; a negative row means the service is not listed or is
     * filtered out of the view.
     */
    public boolean findService(IService service) {
        int row = convertFoundRowToView(getServiceTableAdapterModel().findService(service));
        if (row >= 0) {
            getSelectionModel().setSelectionInterval(row, row);
            return true;
        } else {
            return false;
        }
    }

    public boolean findServiceGroup(IServiceGroup group) {
        return false;
    }

}
