/*
 * Tree-style combo box of customer groups, backed by a CustomerGroupComboBoxModel that holds the
 * loaded root and answers selection queries. The one-argument constructor creates a fresh model.
 * The combo stays empty until initData passes the model a root, and selecting by id is passed to
 * the model, which returns the matched group.
 */
package pl.norlato.application.gui.customer.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing.combo.AutoCompletion;
import com.cylera.swing.combo.tree.JTreeComboBox;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.gui.customer.rendereres.CustomerListRenderer;
import pl.norlato.application.model.customer.CustomerGroupComboBoxModel;

public class CustomerGroupComboBox extends JTreeComboBox {

  private CustomerGroupComboBoxModel customerGroupComboBoxModel;

  private ResourceLoader resourceLoader;

  public CustomerGroupComboBox(ResourceLoader resourceLoader) {
    this(new CustomerGroupComboBoxModel(), resourceLoader);
  }

  public CustomerGroupComboBox(CustomerGroupComboBoxModel customerGroupComboBoxModel, ResourceLoader resourceLoader) {
    super(customerGroupComboBoxModel);
    this.customerGroupComboBoxModel = customerGroupComboBoxModel;
    this.resourceLoader = resourceLoader;
    // Uses the same list renderer as the customer combo, in its default form without the bigView
    // flag.
    getTreeComboBoxRenderer().setListCellRenderer(new CustomerListRenderer(resourceLoader));
    AutoCompletion.enable(this, true);
  }

  public CustomerGroupComboBoxModel getCustomerGroupComboBoxModel() {
    return customerGroupComboBoxModel;
  }

  public ResourceLoader getResourceLoader() {
    return resourceLoader;
  }

  public void initData(ICustomerGroup customerRoot) throws Exception {
    getCustomerGroupComboBoxModel().initData(customerRoot);
  }

  public ICustomerGroup getSelectedCustomerGroup() {
    return getCustomerGroupComboBoxModel().getSelectedCustomerGroup();
  }

  public void setSelectedCustomerGroup(ICustomerGroup customerGroup) {
    // Goes through JComboBox.setSelectedItem, so the change reaches the model and the combo's
    // action listeners.
    setSelectedItem(customerGroup);
  }

  /**
   * The lookup and selection happen in the model; the matched group is returned so callers can see
   * what was selected.
   */
  public ICustomerGroup setSelectedCustomerGroupById(long customerGroupId) {
    return getCustomerGroupComboBoxModel().setSelectedCustomerGroupById(customerGroupId);
  }
}
