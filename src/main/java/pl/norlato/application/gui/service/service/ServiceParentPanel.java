/*
 * Lets the user choose the parent service group of a service that is being created, edited,
 * previewed or searched for. Each initFor method shows a message for its mode, stores the service
 * and loads its group into the chooser, then hands the mode to the base class. The service object
 * is shared state: updateComponent copies its group into the chooser, and the inner listener
 * copies the user's choice back into it and fires a value-changed event.
 */
package pl.norlato.application.gui.service.service;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.shop.IService;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.service.comp.ServiceGroupChooser;

public class ServiceParentPanel extends PENFPanel {

	private InformationPanel informationPanel = new InformationPanel();
	private ServiceGroupChooser serviceGroupChooser;
	
	/**
	 * A single listener instance is kept so that updateComponent can remove and re-add the same
	 * object; a fresh instance on each call could never be removed.
	 */
	private ParentServiceGroupDelegate parentServiceGroupDelegate = new ParentServiceGroupDelegate();
	
	private IService service;
	
	public ServiceParentPanel(Component parentComponent,AppMain appMain) throws Exception {
		super(parentComponent,appMain);
		
		this.serviceGroupChooser = new ServiceGroupChooser(getParentComponent(),getAppMain());
		
		this.informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("serviceParent.panel.informationPanel.title")));
		this.serviceGroupChooser.setBorder(createTitledBorder(getResourceLoader().getText("serviceParent.panel.serviceGroupChooserPanel.title")));

		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);		
		this.addComponent(this.informationPanel,0,0,1.0,0.0);		
		this.addComponent(this.serviceGroupChooser,1,0,1.0,0.0);		
		// This empty label in row 2 has vertical weight 1.0, so it takes up the leftover height
		// and keeps the two panels at the top.
		this.addComponent(new JLabel(),2,0,1.0,1.0);
	}
	
	public void initForNew(IService service) {
		this.informationPanel.setText(getResourceLoader().getText("serviceParent.panel.informationPanel.new.text"));
		// The chooser is loaded from the service before the base class handles the mode.
		setService(service);
		super.initForNew(service);
	}
	
	public void initForEdit(IService service) {
		this.informationPanel.setText(getResourceLoader().getText("serviceParent.panel.informationPanel.edit.text"));
		setService(service);
		super.initForEdit(service);
	}
	
	public void initForPreview(IService service) {
		this.informationPanel.setText(getResourceLoader().getText("serviceParent.panel.informationPanel.preview.text"));
		setService(service);
		super.initForPreview(service);	
	}
	
	public void initForFind(IService service) {
		this.informationPanel.setText(getResourceLoader().getText("serviceParent.panel.informationPanel.find.text"));
		setService(service);
		super.initForFind(service);
	}
	
	public IService getService() {
		return this.service;
	}
	
	/**
	 * Replacing the service refreshes the chooser at once; the service must not be null, because
	 * updateComponent reads its group.
	 */
	public void setService(IService service) {
		this.service = service;
		updateComponent();
	}

	/**
	 * Swing does not pass the enabled state on to child components, so the chooser is set here as
	 * well.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		this.serviceGroupChooser.setEnabled(enabled);		
	}

	/**
	 * The listener is detached while the chooser is filled in code, so that no change event raised
	 * during loading writes the group back or fires a value change. It is reattached afterwards so
	 * that user edits are picked up.
	 */
	public void updateComponent() {
		this.serviceGroupChooser.removeValueObjectListener(this.parentServiceGroupDelegate);
		this.serviceGroupChooser.setServiceGroup(this.service.getServiceGroup());
		this.serviceGroupChooser.addValueObjectListener(this.parentServiceGroupDelegate);
	}
	
	private class ParentServiceGroupDelegate implements ValueObjectListener {

		public void objectChanged(ValueObjectEvent e) {
			// Writes the chooser's current selection into the service, then notifies the panel's
			// own listeners.
			ServiceParentPanel.this.service.setServiceGroup(ServiceParentPanel.this.serviceGroupChooser.getSelectedServiceGroup());
			ServiceParentPanel.this.fireValueObjectChanged();
		}
		
	}	
	
}
