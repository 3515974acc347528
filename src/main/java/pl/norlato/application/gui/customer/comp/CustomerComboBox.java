/*
 * Tree-style combo box of customers backed by a CustomerComboBoxModel, which holds the loaded tree
 * and answers every selection query. Each constructor chains to the four-argument one, supplying a
 * fresh model and bigView false when they are not given. The combo stays empty until initData
 * hands the model a customer root. Selecting by object goes through the combo's setSelectedItem,
 * while selecting by id or code is passed straight to the model, which returns the matching entry.
 */
package pl.norlato.application.gui.customer.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import java.awt.Font;

import melrovel.pl.norlato.data.customer.ICustomer;
import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.gui.customer.rendereres.CustomerListRenderer;
import pl.norlato.application.model.customer.CustomerComboBoxModel;

public class CustomerComboBox extends JTreeComboBox {

    private CustomerComboBoxModel customerComboBoxModel;

    private ResourceLoader resourceLoader;

    public CustomerComboBox(ResourceLoader resourceLoader) {
        this(new CustomerComboBoxModel(), resourceLoader);
    }
    
    public CustomerComboBox(ResourceLoader resourceLoader, boolean bigView) {
      this(new CustomerComboBoxModel(), resourceLoader, bigView);
    }    

    public CustomerComboBox(CustomerComboBoxModel customerComboBoxModel,
                            ResourceLoader resourceLoader) {
      this(customerComboBoxModel, resourceLoader, false);
    }        

    public CustomerComboBox(CustomerComboBoxModel customerComboBoxModel,
                            ResourceLoader resourceLoader, boolean bigView) {
        super(customerComboBoxModel);
        this.customerComboBoxModel = customerComboBoxModel;
        this.resourceLoader = resourceLoader;
        // The renderer also receives the bigView flag, so list rows and the bold edit font follow
        // the same setting.
        getTreeComboBoxRenderer().setListCellRenderer(new CustomerListRenderer(resourceLoader, bigView));
        AutoCompletion.enable(this, true);
        if(bigView) {
          // deriveFont keeps the current font family and only switches to bold at 16 points; a
          // plain 12-point font, for example, becomes bold 16-point.
          setFont(getFont().deriveFont(Font.BOLD, 16f));
	        }
    }

    public CustomerComboBoxModel getCustomerComboBoxModel() {
        return customerComboBoxModel;
    }

    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public void initData(ICustomerGroup customerRoot) throws Exception {
        getCustomerComboBoxModel().initData(customerRoot);
    }

    public ICustomer getSelectedCustomer() {
        return getCustomerComboBoxModel().getSelectedCustomer();
    }

    public ICustomerGroup getSelectedCustomerGroup() {
        return getCustomerComboBoxModel().getSelectedCustomerGroup();
    }

    public void setSelectedCustomer(ICustomer customer) {
    	// Goes through JComboBox.setSelectedItem, which hands the object to the model and notifies
    	// the combo's action listeners.
    	setSelectedItem(customer);
        }

    public void setSelectedCustomerGroup(ICustomerGroup customerGroup) {
    	setSelectedItem(customerGroup);
    }
    
    /**
     * Returns the customer the model matched for the id, so callers can see what was actually
     * selected.
     */
    public ICustomer setSelectedCustomerById(long customerId) {
        return getCustomerComboBoxModel().setSelectedCustomerById(customerId);
    }

    public ICustomerGroup setSelectedCustomerGroupById(long customerGroupId) {
        return getCustomerComboBoxModel().setSelectedCustomerGroupById(customerGroupId);
    }


    /**
     * Like the by-id setter, the lookup and the selection both happen in the model, and the
     * matched customer is returned.
     */
    public ICustomer setSelectedCustomerByCode(String customerCode) {
        return getCustomerComboBoxModel().setSelectedCustomerByCode(customerCode);
    }

}
