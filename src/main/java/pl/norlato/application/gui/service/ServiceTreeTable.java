/*
 * Shows the service hierarchy of roots, groups and services as a tree table, selects items by
 * service or group object, and moves items between groups through the service DAO. One colorer is
 * shared by the tree-cell renderer and the table. Reloading saves the expanded state, rebuilds the
 * model, expands everything and then restores the saved state. After a move, the data is reloaded
 * and the moved item is reselected later on the event queue.
 */
package pl.norlato.application.gui.service;

import javax.swing.SwingUtilities;

import melrovel.pl.norlato.data.base.IAbstractGroup;
import melrovel.pl.norlato.data.base.IAbstractObject;
import melrovel.pl.norlato.data.base.IChildableGroup;
import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.dock.AppTreeTable;
import pl.norlato.application.gui.renderers.CodeTableCellRenderer;
import pl.norlato.application.gui.renderers.FlagsTableCellEditor;
import pl.norlato.application.gui.renderers.FlagsTableCellRenderer;
import pl.norlato.application.gui.service.renderers.GlobalServiceTreeRenderer;
import pl.norlato.application.gui.service.renderers.ServiceTreeTableColorer;
import pl.norlato.application.model.service.ServiceGroupTreeTableNode;
import pl.norlato.application.model.service.ServiceTreeTableModel;
import pl.norlato.application.model.service.ServiceTreeTableNode;
import pl.norlato.dao.DAOManager;

public class ServiceTreeTable extends AppTreeTable {

    private ServiceTreeTableModel serviceTreeTableModel;

    /**
     * Convenience constructor that creates a fresh model for the given AppMain.
     */
    public ServiceTreeTable(AppMain appMain) throws Exception {
        this(new ServiceTreeTableModel(appMain), appMain);
    }

    public ServiceTreeTable(ServiceTreeTableModel serviceTreeTableModel, AppMain appMain) {
        super(serviceTreeTableModel, appMain);

        this.serviceTreeTableModel = serviceTreeTableModel;

        // The same colorer instance goes to the tree renderer and to the table, so tree and column
        // cells are colored by one object.
        ServiceTreeTableColorer serviceTreeTableColorer = new ServiceTreeTableColorer(this);
        GlobalServiceTreeRenderer globalServiceTreeRenderer = new GlobalServiceTreeRenderer(getResourceLoader());
        globalServiceTreeRenderer.setTreeTableColorer(serviceTreeTableColorer);
        setTreeCellRenderer(globalServiceTreeRenderer);
        setTreeTableColorer(serviceTreeTableColorer);

        setDefaultRenderer(CodeTableCellRenderer.class, new CodeTableCellRenderer(getResourceLoader()));
        setDefaultRenderer(FlagsTableCellRenderer.class, new FlagsTableCellRenderer(getResourceLoader()));
        setDefaultEditor(FlagsTableCellRenderer.class, new FlagsTableCellEditor(getResourceLoader()));

        setEditable(true);
    }

    public ServiceTreeTableModel getServiceTreeTableModel() {
        return serviceTreeTableModel;
    }

    /**
     * A root is a selected group whose isRoot is true. A selected service or a non-root group
     * gives null.
     */
    public IServiceGroup getSelectedServiceRoot() {
        IServiceGroup serviceGroup = getSelectedServiceGroup();
        if (serviceGroup != null && serviceGroup.isRoot()) return serviceGroup;
        return null;
    }

    public IServiceGroup getSelectedServiceGroup() {
        Object object = getSelectedUserObject();
        if (object instanceof IServiceGroup) {
            return (IServiceGroup) object;
        }
        return null;
    }

    public IService getSelectedService() {
        Object object = getSelectedUserObject();
        if (object instanceof IService) {
            return (IService) object;
        }
        return null;
    }


    /**
     * The full expand runs with the root briefly visible. The expansion state saved before the
     * model reload is reapplied last, after the selection is cleared.
     */
    public void initData() throws Exception {
        saveExpandedState();
        getServiceTreeTableModel().initData();
        setRootVisible(true);
        expandAll();
        setRootVisible(false);
        clearSelection();
        returnExpandedState();
    }

    public void clearData() {
        getServiceTreeTableModel().clearData();
    }

    /*
        0 - manager
        1 - choose service
        2 - choose service group
     */
    public void initDataType(int type) throws Exception {
        // The flag passed to drag and drop is true for every type except TYPE_CONFIG. The type is
        // set on the model before initData, so the reload runs with the new type.
        initDragAndDrop(type != ServiceTreeTableModel.TYPE_CONFIG);
        getServiceTreeTableModel().setType(type);
        initData();

        // An empty table keeps no selection; otherwise the first row is selected.
        if (getRowCount() > 0) {
            getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * Returns the group of the first child under the model's global node. When the table shows no
     * rows, it returns null instead.
     */
    public IServiceGroup getServiceRoot() {
        if (getRowCount() > 0) {
            ServiceGroupTreeTableNode serviceGroupTreeTableNode = (ServiceGroupTreeTableNode) getServiceTreeTableModel().getServiceGlobalTreeTableNode().getChildAt(0);
            return serviceGroupTreeTableNode.getServiceGroup();
        }
        return null;
    }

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
     * When the model has no node for the service, this returns false and leaves the selection as
     * it was.
     */
    public boolean findService(IService service) {
        ServiceTreeTableNode node = getServiceTreeTableModel().findService(service);
        if (node != null) {
            setSelectedTreePath(node);
            return true;
        } else {
            return false;
        }
    }

    public boolean findServiceGroup(IServiceGroup serviceGroup) {
        ServiceGroupTreeTableNode node = getServiceTreeTableModel().findServiceGroup(serviceGroup);
        if (node != null) {
            setSelectedTreePath(node);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The DAO returns the moved service, and the data is reloaded at once, which clears the
     * selection. Reselection is queued with invokeLater, so it runs after the events already on
     * the queue. A null result skips reselection but is still returned.
     */
    @Override
    protected IAbstractObject move(IAbstractObject object, IChildableGroup toGroup) throws Exception {
        final IService result = DAOManager.sharedInstance(getAppMain()).getServiceDAO().moveService((IService) object, (IServiceGroup) toGroup);
        initData();
        SwingUtilities.invokeLater(new Runnable() {
			public void run() {
                if (result != null) {
                    find(result);
                }
			}
		});
        return result;
    }

    /**
     * Follows the same sequence as the service move, using moveServiceGroup; find then dispatches
     * on the group type.
     */
    @Override
    protected IAbstractGroup move(IAbstractGroup group, IChildableGroup toGroup) throws Exception {
        final IServiceGroup result = DAOManager.sharedInstance(getAppMain()).getServiceDAO().moveServiceGroup((IServiceGroup) group, (IServiceGroup) toGroup);
        initData();
        SwingUtilities.invokeLater(new Runnable() {
			public void run() {
                if (result != null) {
                    find(result);
                }
			}
		});
        return result;
    }

    /**
     * A service reports its own service group as its parent. Other objects use the base class
     * rule.
     */
    @Override
    protected IChildableGroup getParentGroup(IAbstractObject object) {
        if (object instanceof IService) {
            return ((IService)object).getServiceGroup();
        } else {
            return super.getParentGroup(object);
        }
    }
}
