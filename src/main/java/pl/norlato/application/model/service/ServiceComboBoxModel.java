/*
 * Feeds a tree-shaped combo box with a service group hierarchy filtered by an accept filter.
 * initData clears the model, remembers the root and adds a node tree built from it, and
 * setAcceptFilter rebuilds from that remembered root at once. The selection helpers translate
 * between the selected item and the domain objects; the selected item may be a raw service or
 * group, or a tree node wrapping one. Other helpers select a node by code or id by scanning the
 * model's flat element list.
 */
package pl.norlato.application.model.service;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

public class ServiceComboBoxModel extends JTreeComboBoxModel {

    /**
     * The default filter shows services, and only active services and active groups.
     */
    private AcceptFilter acceptFilter = new ServiceAcceptFilter();
    /**
     * Kept so reinit can rebuild after the filter changes; it is null until initData is first
     * called.
     */
    private IServiceGroup root = null;

    public ServiceComboBoxModel() {
        super();
    }

    public ServiceComboBoxModel(AcceptFilter acceptFilter) {
        super();
        this.acceptFilter = acceptFilter;
    }

    protected void reinit() throws Exception {
        initData(root);
    }

    public void initData(IServiceGroup root) throws Exception {
        // Clearing first keeps repeated calls from stacking trees; a null root leaves the model
        // empty.
        super.removeAllElements();

        this.root = root;

        if (this.root != null) {
            ServiceGroupTreeTableNode rootComboNode = ServiceGroupTreeTableNode.createInstanceWithChildrean(root, getAcceptFilter());
            addRootNode(rootComboNode);
        }
    }

    /**
     * Returns null when nothing is selected or when the selection is a group.
     */
    public IService getSelectedService() {
        if (getSelectedItem() instanceof IService) {
            return (IService) getSelectedItem();
        } else if (getSelectedItem() instanceof ServiceTreeTableNode) {
            ServiceTreeTableNode node = (ServiceTreeTableNode) getSelectedItem();
            return node.getService();
        } else {
            return null;
        }
    }

    public IServiceGroup getSelectedServiceGroup() {
        if (getSelectedItem() instanceof IServiceGroup) {
            return (IServiceGroup) getSelectedItem();
        } else if (getSelectedItem() instanceof ServiceGroupTreeTableNode) {
            ServiceGroupTreeTableNode node = (ServiceGroupTreeTableNode) getSelectedItem();
            return node.getServiceGroup();
        } else {
            return null;
        }
    }

    /**
     * Selects the first service node, in element order, whose acceptByCode matches. A null or
     * empty code, or no match, returns null and leaves the selection unchanged.
     */
    public IService setSelectedServiceByCode(String code) {
        if (code != null && code.length() > 0) {
            int no = getSize();
            for (int i = 0; i < no; i++) {
                if (getElementAt(i) instanceof ServiceTreeTableNode) {
                    ServiceTreeTableNode node = (ServiceTreeTableNode) getElementAt(i);
                    IService service = node.getService();
                    if (service.acceptByCode(code)) {
                        setSelectedItem(node);
                        return service;
                    }
                }
            }
        }
        return null;
    }

    public IService setSelectedServiceById(long id) {
        // Negative ids are treated as no id and return null without scanning.
        if (id >= 0) {
            int no = getSize();
            for (int i = 0; i < no; i++) {
                if (getElementAt(i) instanceof ServiceTreeTableNode) {
                    ServiceTreeTableNode node = (ServiceTreeTableNode) getElementAt(i);
                    IService service = node.getService();
                    if (id == service.getId().longValue()) {
                        setSelectedItem(node);
                        return service;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the same scan as setSelectedServiceById, but over group nodes.
     */
    public IServiceGroup setSelectedServiceGroupById(long id) {
        if (id >= 0) {
            int no = getSize();
            for (int i = 0; i < no; i++) {
                if (getElementAt(i) instanceof ServiceGroupTreeTableNode) {
                    ServiceGroupTreeTableNode node = (ServiceGroupTreeTableNode) getElementAt(i);
                    IServiceGroup serviceGroup = node.getServiceGroup();
                    if (id == serviceGroup.getId().longValue()) {
                        setSelectedItem(node);
                        return serviceGroup;
                    }
                }
            }
        }
        return null;
    }

   
    /**
     * @return Returns the acceptFilter.
     */
    public AcceptFilter getAcceptFilter() {
        return acceptFilter;
    }

    /**
     * @param acceptFilter
     *            The acceptFilter to set.
     */
    public void setAcceptFilter(AcceptFilter acceptFilter) throws Exception {
        // The model is rebuilt immediately, so exceptions from initData propagate to the caller.
        this.acceptFilter = acceptFilter;
        reinit();
    }
}
