/*
 * Tree-style combo box over a ServiceGroupComboBoxModel, shared with callers through
 * getServiceGroupComboBoxModel. Reading the selection and selecting by id go straight to the
 * model. Selecting by object goes through the combo's own setSelectedItem, so the normal combo
 * selection path is followed.
 */
package pl.norlato.application.gui.service.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.gui.service.renderers.ServiceListRenderer;
import pl.norlato.application.model.service.ServiceGroupComboBoxModel;

public class ServiceGroupComboBox extends JTreeComboBox {

    private ServiceGroupComboBoxModel serviceGroupComboBoxModel;
    private ResourceLoader resourceLoader;

    public ServiceGroupComboBox(ResourceLoader resourceLoader) {
        this(new ServiceGroupComboBoxModel(), resourceLoader);
    }

    public ServiceGroupComboBox(ServiceGroupComboBoxModel serviceGroupComboBoxModel, ResourceLoader resourceLoader) {
        super(serviceGroupComboBoxModel);
        this.serviceGroupComboBoxModel = serviceGroupComboBoxModel;
        this.resourceLoader = resourceLoader;
        // Items are drawn by the service list renderer inside the tree renderer.
        getTreeComboBoxRenderer().setListCellRenderer(new ServiceListRenderer(resourceLoader));
        // Turns on typing-ahead completion for this combo.
        AutoCompletion.enable(this, true);
    }

    public ServiceGroupComboBoxModel getServiceGroupComboBoxModel() {
        return serviceGroupComboBoxModel;
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public void initData(IServiceGroup serviceGroup) throws Exception {
        getServiceGroupComboBoxModel().initData(serviceGroup);
    }

    public IServiceGroup getSelectedServiceGroup() {
        return getServiceGroupComboBoxModel().getSelectedServiceGroup();
    }

    public void setSelectedServiceGroup(IServiceGroup serviceGroup) {
        setSelectedItem(serviceGroup);
    }

    /**
     * Returns whatever the model reports for the given id.
     */
    public IServiceGroup setSelectedServiceGroupById(long serviceGroupId) {
        return getServiceGroupComboBoxModel().setSelectedServiceGroupById(serviceGroupId);
    }

}
