/*
 * Lets the user pick the parent of a service group with a ServiceGroupChooser, shown under an
 * information text that depends on the mode. Each init method sets that text and stores the group
 * through setServiceGroup, which copies its current parent into the chooser, and then calls the
 * base init. User picks flow back through ParentServiceGroupDelegate, which writes the parent onto
 * the same group object and fires a value change.
 */
package pl.norlato.application.gui.service.serviceGroup;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.service.comp.ServiceGroupChooser;

public class ServiceGroupParentPanel extends PENPanel {

    private InformationPanel informationPanel = new InformationPanel();
    private ServiceGroupChooser serviceGroupChooser;
    /**
     * Kept as one instance so that updateComponent can detach and reattach the same listener it
     * added.
     */
    private ParentServiceGroupDelegate parentServiceGroupDelegate = new ParentServiceGroupDelegate();
    private IServiceGroup serviceGroup;

    public ServiceGroupParentPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        serviceGroupChooser = new ServiceGroupChooser(getParentComponent(), getAppMain());
        informationPanel.setBorder(createTitledBorder(getResourceLoader().getText(
            "serviceGroupParent.panel.informationPanel.title")));
        serviceGroupChooser.setBorder(createTitledBorder(getResourceLoader().getText(
            "serviceGroupParent.panel.serviceGroupChooserPanel.title")));
        
        getConstraints().fill = GridBagConstraints.BOTH;
        getConstraints().insets = new Insets(5, 0, 0, 0);
        addComponent(informationPanel, 0, 0, 1.0, 0.0);
        addComponent(serviceGroupChooser, 1, 0, 1.0, 0.0);
        // The empty label is the only component with 1.0 as its last weight. It is filler that
        // takes the spare height below the chooser.
        addComponent(new JLabel(), 2, 0, 1.0, 1.0);
    }

    public void initForNew(IServiceGroup object) {
        informationPanel.setText(getResourceLoader().getText("serviceGroupParent.panel.informationPanel.new.text"));
        setServiceGroup(object);
        super.initForNew(object);
    }

    public void initForEdit(IServiceGroup object) {
        informationPanel.setText(getResourceLoader().getText("serviceGroupParent.panel.informationPanel.edit.text"));
        setServiceGroup(object);
        super.initForEdit(object);
    }

    public void initForPreview(IServiceGroup object) {
        informationPanel.setText(getResourceLoader().getText("serviceGroupParent.panel.informationPanel.preview.text"));
        setServiceGroup(object);
        super.initForPreview(object);
    }

    public IServiceGroup getServiceGroup() {
        return serviceGroup;
    }

    public void setServiceGroup(IServiceGroup serviceGroup) {
        this.serviceGroup = serviceGroup;
        // Refreshes the chooser at once, so the group must not be null.
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        serviceGroupChooser.setEnabled(enabled);
    }

    public void updateComponent() {
        // The listener is detached while the chooser is filled from the model, so that this load
        // is not written back and reported as a user change. It is reattached afterwards.
        serviceGroupChooser.removeValueObjectListener(parentServiceGroupDelegate);
        serviceGroupChooser.setServiceGroup(serviceGroup.getServiceGroup());
        serviceGroupChooser.addValueObjectListener(parentServiceGroupDelegate);
    }

    private class ParentServiceGroupDelegate implements ValueObjectListener {

        public void objectChanged(ValueObjectEvent valueObjectEvent) {
            // The selected group becomes the edited group's parent. fireValueObjectChanged then
            // tells this panel's listeners that the group changed.
            serviceGroup.setServiceGroup(serviceGroupChooser.getSelectedServiceGroup());
            fireValueObjectChanged();
        }
    }
}
