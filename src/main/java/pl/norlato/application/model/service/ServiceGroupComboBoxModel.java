/*
 * Feeds a tree-shaped combo box with a service group hierarchy for picking a group. It follows the
 * same path as ServiceComboBoxModel: initData clears the model, remembers the root and adds a
 * filtered node tree, and setAcceptFilter rebuilds from that root. A selected group is read from
 * the selection or found by id.
 */
package pl.norlato.application.model.service;

import com.cylera.swing.combo.tree.JTreeComboBoxModel;
import com.cylera.swing.util.AcceptFilter;

import melrovel.pl.norlato.data.shop.IServiceGroup;

public class ServiceGroupComboBoxModel extends JTreeComboBoxModel {

    private AcceptFilter acceptFilter = new ServiceAcceptFilter();
    private IServiceGroup root = null;

    /**
     * The default filter is switched to hide services, so only groups appear; a filter given to
     * the other constructor is used as passed.
     */
    public ServiceGroupComboBoxModel() {
        super();
        ((ServiceAcceptFilter)acceptFilter).setShowServices(false);
    }

    public ServiceGroupComboBoxModel(AcceptFilter acceptFilter) {
        super();
        this.acceptFilter = acceptFilter;
    }

    protected void reinit() throws Exception {
        initData(root);
    }

    public void initData(IServiceGroup root) throws Exception {
        super.removeAllElements();

        // Remembered so reinit can rebuild after a filter change.
        this.root = root;

        if (this.root != null) {
            ServiceGroupTreeTableNode rootComboNode = ServiceGroupTreeTableNode.createInstanceWithChildrean(root, getAcceptFilter());
            addRootNode(rootComboNode);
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

    public IServiceGroup setSelectedServiceGroupById(long id) {
        // Negative ids return null. Otherwise the first group node with that id, in element order,
        // is selected, and a miss leaves the selection unchanged.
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
        this.acceptFilter = acceptFilter;
        reinit();
    }
}
