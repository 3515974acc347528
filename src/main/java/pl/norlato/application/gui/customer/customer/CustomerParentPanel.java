/*
 * Shows an information text that depends on the mode, above a customer group chooser, and keeps
 * the chooser and the customer's group in step. Each init method sets the text, then setCustomer
 * copies the customer's current group into the chooser before the inherited init runs. When the
 * user picks a group, the inner listener writes it back to the customer and fires a value-object
 * change to this panel's listeners.
 */
package pl.norlato.application.gui.customer.customer;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFPanel;
import pl.norlato.application.gui.customer.comp.CustomerGroupChooser;

/**
 * Panel for choosing the customer's group
 *
 */
public class CustomerParentPanel extends PENFPanel {

        private InformationPanel informationPanel = new InformationPanel();
        private CustomerGroupChooser customerGroupChooser;
        /**
         * A single listener instance, which is what lets updateComponent remove and re-add the
         * same registration.
         */
        private ParentCustomerGroupDelegate parentCustomerGroupDelegate = new ParentCustomerGroupDelegate();
        private ICustomer customer;

        public CustomerParentPanel(Component parentComponent, AppMain appMain) throws Exception {
            super(parentComponent, appMain);

            customerGroupChooser = new CustomerGroupChooser(getParentComponent(), getAppMain());

            informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerParent.panel.informationPanel.title")));
            customerGroupChooser.setBorder(createTitledBorder(getResourceLoader().getText("customerParent.panel.customerGroupChooserPanel.title")));

            getConstraints().fill = GridBagConstraints.BOTH;

            // A top inset of 5 separates the rows. The empty label in row 2 has vertical weight
            // 1.0 and takes the extra height, which keeps the two panels at the top.
            getConstraints().insets = new Insets(5, 0, 0, 0);
            addComponent(informationPanel  , 0,0,1.0,0.0);
            addComponent(customerGroupChooser  , 1,0,1.0,0.0);
            addComponent(new JLabel(), 2,0,1.0,1.0);
        }

        public void initForNew(ICustomer customer) {
            // The customer is set before the inherited init, so the chooser already shows the
            // customer's group when that init runs.
            informationPanel.setText(getResourceLoader().getText("customerParent.panel.informationPanel.new.text"));
            setCustomer(customer);
            super.initForNew(customer);
        }

        public void initForEdit(ICustomer customer) {
            informationPanel.setText(getResourceLoader().getText("customerParent.panel.informationPanel.edit.text"));
            setCustomer(customer);
            super.initForEdit(customer);
        }

        public void initForPreview(ICustomer customer) {
            informationPanel.setText(getResourceLoader().getText("customerParent.panel.informationPanel.preview.text"));
            setCustomer(customer);
            super.initForPreview(customer);
        }

        public void initForFind(ICustomer customer) {
            informationPanel.setText(getResourceLoader().getText("customerParent.panel.informationPanel.find.text"));
            setCustomer(customer);
            super.initForFind(customer);
        }

        public ICustomer getCustomer() {
            return customer;
        }

        /**
         * The customer must not be null, because updateComponent reads its group straight away.
         */
        public void setCustomer(ICustomer customer) {
            this.customer = customer;
            updateComponent();
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            // In Swing, enabling a container does not change its children, so the chooser is
            // switched explicitly.
            customerGroupChooser.setEnabled(enabled);
        }

        public void updateComponent() {
            // detach the listener so setting the group doesn't write back to the customer
            customerGroupChooser.removeValueObjectListener(parentCustomerGroupDelegate);
            customerGroupChooser.setCustomerGroup(customer.getCustomerGroup());
            // Removing the listener before adding it keeps a single registration however often
            // updateComponent runs.
            customerGroupChooser.addValueObjectListener(parentCustomerGroupDelegate);
        }

        private class ParentCustomerGroupDelegate implements ValueObjectListener {

            @Override
            public void objectChanged(ValueObjectEvent e) {
                    // Writes the chooser's selection into the customer held by the panel, then
                    // notifies this panel's own listeners.
                    customer.setCustomerGroup(customerGroupChooser.getSelectedCustomerGroup());
                    fireValueObjectChanged();
            }
        }
}
