/*
 * A panel pairing an "all" check box with a ServiceChooser, so the user can either select nothing
 * or pick one service or service group. The selection is kept in the service and serviceGroup
 * fields, which act as the panel's value. updateComponent pushes those fields into the two child
 * components. The two delegates pull user changes back into the fields and fire a value-object
 * change. The box is ticked exactly when both fields are null, and the chooser is enabled only
 * while the box is clear.
 */
package pl.norlato.application.gui.service.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.shop.IService;
import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class ServiceCheckBoxChooser extends BaseValueObjectGridPanel {
	private CafeCheckBox allCheckBox;
	private ServiceChooser serviceChooser;
	
	private AllDelegate allDelegate = new AllDelegate();
	private ServiceDelegate serviceDelegate = new ServiceDelegate();
	
	private IService service;
	private IServiceGroup serviceGroup;
	
	/**
	 * A null allCheckBoxLocation falls back to the default resource key for the check box text.
	 * The closing updateComponent call registers both delegates for the first time and syncs the
	 * widgets with the initially null fields.
	 */
	public ServiceCheckBoxChooser(Component parentComponent, AppMain main, 
			String allCheckBoxLocation) throws Exception {
		super(parentComponent, main);
		if (allCheckBoxLocation == null) {
			allCheckBoxLocation = "serviceChooser.panel.serviceNotSelected.radioButton";
		}
		allCheckBox = new CafeCheckBox(getResourceLoader(), allCheckBoxLocation, true);
		serviceChooser = new ServiceChooser(getParentComponent(), main);
		serviceChooser.setPreferredSize(new Dimension(500, serviceChooser.getPreferredSize().height));
		addComponent(allCheckBox, 0, 0, 1, 0);
	    getConstraints().insets = new Insets(0, 5, 5, 0);
		addComponent(serviceChooser, 2, 0, 1, 0);
		updateComponent();
	}
	
	public ServiceChooser getServiceChooser() {
		return serviceChooser;
	}
	
	public boolean isAllSelected() {
		return allCheckBox.isSelected();
	}
	
	public IService getService() {
		return service;
	}
	
	/**
	 * Returns null while "all" is ticked, whatever the field holds. getService has no such guard
	 * and relies on AllDelegate having nulled the field.
	 */
	public IServiceGroup getServiceGroup() {
		if (!isAllSelected()) {
			return serviceGroup;
		} else {
			return null;
		}
	}

	public void setService(IService service) {
		this.service = service;
		updateComponent();
	}
	
	public void setServiceGroup(IServiceGroup serviceGroup) {
		this.serviceGroup = serviceGroup;
		updateComponent();
	}

	public void setServiceAndServiceGroup(IService service, IServiceGroup serviceGroup) {
		this.service = service;
		this.serviceGroup = serviceGroup;
		updateComponent();
	}
	
	/**
	 * The chooser stays disabled while "all" is ticked, even when the whole panel is being
	 * enabled.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		allCheckBox.setEnabled(enabled);
		serviceChooser.setEnabled(enabled && !allCheckBox.isSelected());
	}
	
	/**
	 * Both delegates are removed while the widgets are set from code. Otherwise setSelected and
	 * the chooser setters would call back into the delegates, overwrite the fields and fire
	 * spurious changes. Removing before adding also keeps exactly one registration of each
	 * delegate across repeated calls.
	 */
	public void updateComponent() {
		allCheckBox.removeItemListener(allDelegate);
		serviceChooser.removeValueObjectListener(serviceDelegate);
		allCheckBox.setSelected(service == null && serviceGroup == null);
		serviceChooser.setEnabled(!allCheckBox.isSelected() && isEnabled());
		// A service takes priority over a group when both are set; with neither, the chooser
		// selection is cleared.
		if (service != null) {
			serviceChooser.setService(service);
		} else if (serviceGroup != null) {
			serviceChooser.setServiceGroup(serviceGroup);
		} else {
			serviceChooser.setService(null);
		}
		serviceChooser.addValueObjectListener(serviceDelegate);
		allCheckBox.addItemListener(allDelegate);
	}
	
	private class AllDelegate implements ItemListener {
		/**
		 * Unticking adopts whatever the chooser currently shows, which may itself be null; ticking
		 * clears both fields so the panel's value becomes "all".
		 */
		public void itemStateChanged(ItemEvent e) {
			serviceChooser.setEnabled(!allCheckBox.isSelected());
			if (!allCheckBox.isSelected()) {
				service = serviceChooser.getSelectedService();
				serviceGroup = serviceChooser.getSelectedServiceGroup();
			} else {
				service = null;
				serviceGroup = null;
			}
			fireValueObjectChanged();
		}
	}
	
	private class ServiceDelegate implements ValueObjectListener {
		/**
		 * Keeps the fields in step with every selection change the user makes inside the chooser.
		 */
		public void objectChanged(ValueObjectEvent e) {
			service = serviceChooser.getSelectedService();
			serviceGroup = serviceChooser.getSelectedServiceGroup();
			fireValueObjectChanged();
		}
	}
}
