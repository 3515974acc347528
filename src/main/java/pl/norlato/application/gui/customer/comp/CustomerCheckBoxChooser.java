/*
 * Lets the user pick a customer or a customer group, or tick an "all" check box that means neither
 * is chosen. The customer and customerGroup fields hold the component's value. The setters store
 * them and call updateComponent. updateComponent ticks the box exactly when both are null and
 * syncs the chooser and its enabled state, with both listeners detached meanwhile. User edits
 * arrive through CustomerDelegate (chooser selection) or AllDelegate (check box). Each delegate
 * copies state into the fields and fires a value-object change.
 */
package pl.norlato.application.gui.customer.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

/**
 * Customer chooser with an "all" check box that disables the chooser when selected.
 */
public class CustomerCheckBoxChooser extends BaseValueObjectGridPanel {

    private CafeCheckBox allCheckBox;
    private CustomerChooser customerChooser;

    private AllDelegate allDelegate = new AllDelegate();
    private CustomerDelegate customerDelegate = new CustomerDelegate();

    private ICustomer customer;
    private ICustomerGroup customerGroup;

    /**
     * A null location falls back to a default resource key for the check box.
     */
    public CustomerCheckBoxChooser(Component parentComponent, AppMain main, String allCheckBoxLocation) throws Exception {
        super(parentComponent, main);
        if(allCheckBoxLocation == null)
            allCheckBoxLocation = "customerChooser.panel.customerNotSelected.radioButton";

        allCheckBox = new CafeCheckBox(getResourceLoader(), allCheckBoxLocation, true);
        customerChooser = new CustomerChooser(getParentComponent(), main);
        // Widens the chooser to 500 while keeping its own preferred height.
        customerChooser.setPreferredSize(new Dimension(500, customerChooser.getPreferredSize().height));
        addComponent(allCheckBox, 0, 0, 1.0, 0.0);
        // The insets are set after the check box is added, so only the chooser gets them.
        getConstraints().insets = new Insets(0, 5, 5, 0);
        addComponent(customerChooser, 2, 0, 1.0, 0.0);
        // Both fields start null, so the box starts ticked and the chooser disabled.
        updateComponent();
    }

    public CustomerChooser getCustomerChooser() {
        return customerChooser;
    }

    public boolean isAllSelected() {
        return allCheckBox.isSelected();
    }

    public ICustomer getCustomer() {
        return customer;
    }

    public ICustomerGroup getCustomerGroup() {
        // Returns null while the all box is ticked, whatever the field holds.
        if(!isAllSelected()) {
            return customerGroup;
        }
        return null;
    }

    public void setCustomer(ICustomer customer) {
        this.customer = customer;
        updateComponent();
    }

    public void setCustomerGroup(ICustomerGroup customerGroup) {
        this.customerGroup = customerGroup;
        updateComponent();
    }

    public void setCustomerAndCustomerGroup(ICustomer customer, ICustomerGroup customerGroup) {
        this.customer = customer;
        this.customerGroup = customerGroup;
        updateComponent();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        allCheckBox.setEnabled(enabled);
        // The chooser is usable only when the panel is enabled and the box is not ticked.
        customerChooser.setEnabled(enabled && !allCheckBox.isSelected());
    }

    public void updateComponent() {
        // Detached so that setting the box and the chooser from code does not run the delegates,
        // which would overwrite the fields and fire change events.
        allCheckBox.removeItemListener(allDelegate);
        customerChooser.removeValueObjectListener(customerDelegate);

        // Ticked exactly when neither a customer nor a group is set.
        allCheckBox.setSelected(customer == null && customerGroup == null);
        customerChooser.setEnabled(!allCheckBox.isSelected() && isEnabled());

        // If both are set, the customer is shown and the group is not passed to the chooser.
        if(customer != null) {
            customerChooser.setCustomer(customer);
        } else if(customerGroup != null) {
            customerChooser.setCustomerGroup(customerGroup);
        } else {
            // With neither set, the chooser's customer is cleared.
            customerChooser.setCustomer(null);
        }

        customerChooser.addValueObjectListener(customerDelegate);
        allCheckBox.addItemListener(allDelegate);
    }

    //***********************************************
    //         inner classes
    //***********************************************
    private class CustomerDelegate implements ValueObjectListener {
        public void objectChanged(ValueObjectEvent e) {
            // Both fields are re-read from the chooser on every change before listeners are
            // notified.
            customer = customerChooser.getSelectedCustomer();
            customerGroup = customerChooser.getSelectedCustomerGroup();
            fireValueObjectChanged();
        }
    }

    private class AllDelegate implements ItemListener {
        public void itemStateChanged(java.awt.event.ItemEvent e) {
            customerChooser.setEnabled(!allCheckBox.isSelected());
            // Unticking takes back whatever the chooser still has selected, so a previous choice
            // returns; ticking clears both fields, so the getters return null.
            if(!allCheckBox.isSelected()) {
                customer = customerChooser.getSelectedCustomer();
                customerGroup = customerChooser.getSelectedCustomerGroup();
            } else {
                customer = null;
                customerGroup = null;
            }
            fireValueObjectChanged();
        }
    }
}
