/*
 * A tree-structured combo box over a ServiceComboBoxModel holding services and service groups,
 * with auto-completion and a service list renderer. Every selection query and lookup by id or code
 * is delegated to the model. The setters that take objects go through the combo's own
 * setSelectedItem. The short constructors create a fresh model and default bigView to false.
 */
package pl.norlato.application.gui.service.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import java.awt.Font;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.gui.service.renderers.ServiceListRenderer;
import pl.norlato.application.model.service.ServiceComboBoxModel;

public class ServiceComboBox extends JTreeComboBox {
	private ServiceComboBoxModel serviceComboBoxModel;
	private ResourceLoader resourceLoader;
	
	public ServiceComboBox(ResourceLoader resourceLoader) {
		this(resourceLoader, false);
	}

	public ServiceComboBox(ResourceLoader resourceLoader, boolean bigView) {
		this(new ServiceComboBoxModel(), resourceLoader, bigView);
	}

	public ServiceComboBox(ServiceComboBoxModel serviceComboBoxModel, ResourceLoader resourceLoader) {
		this(serviceComboBoxModel, resourceLoader, false);
	}
	
	/**
	 * With bigView the renderer gets the big-view flag and the font becomes bold 16 point.
	 */
	public ServiceComboBox(ServiceComboBoxModel serviceComboBoxModel, ResourceLoader resourceLoader, boolean bigView) {
		super(serviceComboBoxModel);
		this.serviceComboBoxModel = serviceComboBoxModel;
		this.resourceLoader = resourceLoader;
		getTreeComboBoxRenderer().setListCellRenderer(new ServiceListRenderer(resourceLoader, bigView));
		AutoCompletion.enable(this, true);
		if (bigView) {
			setFont(getFont().deriveFont(Font.BOLD, 16));
		}
	}
	
	public ServiceComboBoxModel getServiceComboBoxModel() {
		return serviceComboBoxModel;
	}
	
	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}
	
	/**
	 * Replaces the model's content with the tree under the given group; errors from the model
	 * propagate to the caller.
	 */
	public void initData(IServiceGroup serviceGroup) throws Exception {
		getServiceComboBoxModel().initData(serviceGroup);
	}
	
	public IService getSelectedService() {
		return getServiceComboBoxModel().getSelectedService();
	}
	
	public IServiceGroup getSelectedServiceGroup() {
		return getServiceComboBoxModel().getSelectedServiceGroup();
	}
	
	public void setSelectedService(IService service) {
		setSelectedItem(service);
	}
	
	public void setSelectedServiceGroup(IServiceGroup serviceGroup) {
		setSelectedItem(serviceGroup);
	}

	/**
	 * Returns the service the model found for the id, which the model also selects.
	 */
	public IService setSelectedServiceById(long id) {
		return getServiceComboBoxModel().setSelectedServiceById(id);
	}
	
	public IServiceGroup setSelectedServiceGroupById(long id) {
		return getServiceComboBoxModel().setSelectedServiceGroupById(id);
	}
	
	/**
	 * ServiceChooser treats a null result as "no service has this code" and warns the user.
	 */
	public IService setSelectedServiceByCode(String code) {
		return getServiceComboBoxModel().setSelectedServiceByCode(code);
	}
}
