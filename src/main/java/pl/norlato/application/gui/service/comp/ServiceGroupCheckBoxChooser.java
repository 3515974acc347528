/*
 * A service-group picker with optional activation. When activable, a check box replaces the group
 * label and decides whether a group is selected at all. When not, the label shows, the check box
 * is hidden and the picker is always active. The label, combo panel and change button are taken
 * out of a ServiceGroupChooser and placed directly in this panel's grid. Changes to either the
 * check box or the chooser are forwarded as this panel's value-object change.
 */
package pl.norlato.application.gui.service.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class ServiceGroupCheckBoxChooser extends BaseValueObjectGridPanel {
	
	protected CafeCheckBox activeCheckBox;
	protected ServiceGroupChooser serviceGroupChooser;
	
	protected boolean activable;
	
    public ServiceGroupCheckBoxChooser(Component parentComponent, AppMain appMain, boolean activable) throws Exception {
    	super(parentComponent, appMain);
    	// The check box shares the chooser's label resource key, so it can stand in for the hidden
    	// label when activable.
    	activeCheckBox = new CafeCheckBox(getResourceLoader(), "serviceGroupChooser.combo.label", !activable); 
        serviceGroupChooser = new ServiceGroupChooser(getParentComponent(), getAppMain());
    	activeCheckBox.addItemListener(new ActiveDelegate());
    	serviceGroupChooser.addValueObjectListener(new ServiceGroupDelegate());
        getConstraints().insets = new Insets(0, 0, 0, 0);
    	addComponent(activeCheckBox, 0, 0, 0, 0);
		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(0, 5, 0, 0); 
	    addComponent(serviceGroupChooser.getServiceGroupLabel(), 0, 3, 0, 0);
		getConstraints().insets = new Insets(0, 5, 0, 0);
        addComponent(serviceGroupChooser.getServiceGroupComboBoxPanel(), 0, 4, 1, 0);
		getConstraints().insets = new Insets(0, 0, 0, 5);
        addComponent(serviceGroupChooser.getServiceGroupChangeButton(), 0, 5, 0, 1);
		getConstraints().insets = new Insets(0, 5, 0, 5);
        serviceGroupChooser.getServiceGroupComboBoxPanel().setPreferredSize(
        		new Dimension(250, serviceGroupChooser.getServiceGroupComboBoxPanel().getHeight()));
	    // Runs last because it depends on both components existing; it sets visibility, enables
	    // the chooser and fires an initial change.
	    setActivable(activable);
    }

    
    /**
     * A non-activable panel is always active; an activable one is active only while its box is
     * ticked.
     */
    public boolean isActive() {
    	return !isActivable() || getActiveCheckBox().isSelected();
    }

    public void setActivable(boolean activable) {
    	this.activable = activable;
    	activeCheckBox.setVisible(activable);
        serviceGroupChooser.getServiceGroupLabel().setVisible(!activable);
    	updateEnable();
    	fireValueObjectChanged();
    }
    
    public boolean isActivable() {
    	return activable;
    }
    
    public CafeCheckBox getActiveCheckBox() {
    	return activeCheckBox;
    }
    
    public ServiceGroupChooser getServiceGroupChooser() {
    	return serviceGroupChooser;
    }
    
    /**
     * Null whenever the panel is inactive, even if the combo still shows a group.
     */
    public IServiceGroup getSelectedServiceGroup() {
    	if (isActive()) {
    		return getServiceGroupChooser().getSelectedServiceGroup();
    	} else {
    		return null;
    	}
    }
    
    /**
     * Ticking the box activates the panel. If the box was clear, this also triggers
     * ActiveDelegate, which enables the chooser and fires a change.
     */
    public void setSelectedServiceGroup(IServiceGroup serviceGroup) {
    	getServiceGroupChooser().setServiceGroup(serviceGroup);
    	activeCheckBox.setSelected(true);
    }
    
    protected void updateEnable() {
    	serviceGroupChooser.setEnabled(isActive());
    }
    
    protected class ActiveDelegate implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			updateEnable();
			fireValueObjectChanged();
		}
	}

    protected class ServiceGroupDelegate extends JSCommonAdapter implements ValueObjectListener {
		/**
		 * Any exception raised by this panel's own listeners is printed and shown to the user
		 * instead of reaching the chooser that fired the event.
		 */
		public void valueChanged(Object event) {
			try {
				fireValueObjectChanged();
			} catch (Exception e) {
				e.printStackTrace();
				getAppMain().showException(getParentComponent(), e);
			}
		}
		
		/**
		 * Value-object events take the same path as the adapter's generic callback.
		 */
		public void objectChanged(ValueObjectEvent e) {
			valueChanged(e);
		}
	}
}
