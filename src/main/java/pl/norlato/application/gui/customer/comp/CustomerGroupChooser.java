/*
 * Combines a labelled customer group combo box with a button that opens the customer tree dialog
 * to pick a group. The combo is filled from a customer root loaded through the DAO layer, and its
 * item changes are reported as this panel's value-object events. setCustomerGroup detaches that
 * forwarding while it sets the selection; setCustomerGroupById does not. The change action reloads
 * the combo after the dialog closes, reselects by id and marks the chooser approved, a flag that
 * stays set until clearApproved is called.
 */
package pl.norlato.application.gui.customer.comp;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.JSSmallIconButton;
import com.cylera.swing2.touch.JSTouchComboBoxPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractAppAction;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeLabel;
import pl.norlato.application.gui.customer.CustomerTreeTableDialog;
import pl.norlato.dao.DAOManager;

public class CustomerGroupChooser extends BaseValueObjectGridPanel {

  private CafeLabel customerGroupLabel;

  private JSTouchComboBoxPanel customerGroupComboBoxPanel;

  private CustomerGroupChangeAction customerGroupChangeAction;

  private JSSmallIconButton customerGroupChangeButton;

  /**
   * A single shared instance, so the remove and add pair in setCustomerGroup acts on the same
   * listener the constructor registered.
   */
  private CustomerGroupDelegate customerGroupDelegate = new CustomerGroupDelegate();
  
  /**
   * Set by the change action once the dialog has returned and the combo has been reloaded,
   * whatever the user chose; it is cleared only by clearApproved.
   */
  private boolean isApproved = false;

  public CustomerGroupChooser(Component parentComponent, AppMain main) throws Exception {
    super(parentComponent, main);

    customerGroupComboBoxPanel = new JSTouchComboBoxPanel(new CustomerGroupComboBox(getResourceLoader()), getResourceLoader());
    // Fixes the combo's preferred width at 150 pixels while keeping its own preferred height.
    customerGroupComboBoxPanel.getComboBox().setPreferredSize(new Dimension(150, customerGroupComboBoxPanel.getComboBox().getPreferredSize().height));
    customerGroupChangeAction = new CustomerGroupChangeAction(getResourceLoader());
    customerGroupChangeButton = new JSSmallIconButton(customerGroupChangeAction);
    customerGroupLabel = new CafeLabel(getResourceLoader(), "customerGroupChooser.combo.label", customerGroupComboBoxPanel.getComboBox());

    getConstraints().fill = GridBagConstraints.BOTH;
    getConstraints().insets = new Insets(5, 5, 5, 0);
    addComponent(customerGroupLabel, 0, 3, 0.0, 0.0);
    getConstraints().insets = new Insets(5, 5, 5, 0);
    addComponent(customerGroupComboBoxPanel, 0, 4, 1.0, 0.0);
    getConstraints().insets = new Insets(5, 0, 5, 5);
    addComponent(customerGroupChangeButton, 0, 5, 0.0, 1.0);
    getConstraints().insets = new Insets(5, 5, 5, 5);

    // Loaded before the item listener is attached, so filling the combo here sends no value-object
    // event.
    initData();

    // Attached last; from here on, selection changes in the combo are reported to this panel's
    // listeners.
    customerGroupComboBoxPanel.getComboBox().addItemListener(customerGroupDelegate);
  }

  public CustomerGroupComboBox getCustomerGroupComboBox() {
    return (CustomerGroupComboBox) customerGroupComboBoxPanel.getComboBox();
  }

  public CafeLabel getCustomerGroupLabel() {
    return customerGroupLabel;
  }

  public JSTouchComboBoxPanel getCustomerGroupComboBoxPanel() {
    return customerGroupComboBoxPanel;
  }

  public JSSmallIconButton getCustomerGroupChangeButton() {
    return customerGroupChangeButton;
  }

  /**
   * Reloads the root with its customers, which the groups count; a failed load is reported to the
   * user and the combo keeps its old contents.
   */
  public void initData() {
    try {
      ICustomerGroup customerRoot = DAOManager.sharedInstance(getAppMain()).
          getCustomerDAO().getCustomerRootForCombos();
          getCustomerGroupComboBox().initData(customerRoot);
    } catch(Exception e) {
      e.printStackTrace();
      getAppMain().showException(getParentComponent(), e);
    }
  }

  public ICustomerGroup getSelectedCustomerGroup() {
    return getCustomerGroupComboBox().getSelectedCustomerGroup();
  }

  public void setCustomerGroup(ICustomerGroup customerGroup) {
    // The listener is off while the selection changes, so setting a group from code is not
    // reported to this panel's listeners.
    getCustomerGroupComboBox().removeItemListener(customerGroupDelegate);
    if(customerGroup != null) {
      getCustomerGroupComboBox().setSelectedCustomerGroup(customerGroup);
    } else {
      getCustomerGroupComboBox().setSelectedItem(null);
    }
    getCustomerGroupComboBox().addItemListener(customerGroupDelegate);
  }

  public void setCustomerGroupById(long customerGroupId) {
    // Leaves the item listener attached, so a selection change made here is reported as a
    // value-object event.
    getCustomerGroupComboBox().setSelectedCustomerGroupById(customerGroupId);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    customerGroupLabel.setEnabled(enabled);
    customerGroupComboBoxPanel.setEnabled(enabled);
    // The change button is built from this action, so disabling the action also disables the
    // button.
    customerGroupChangeAction.setEnabled(enabled);
  }

  public boolean isApproved() {
    return isApproved;
  }
  
  public synchronized void clearApproved() {
    isApproved = false;
  }

  private class CustomerGroupDelegate implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent e) {
      fireValueObjectChanged();
    }

  }

  private class CustomerGroupChangeAction extends AbstractAppAction {

    public CustomerGroupChangeAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "customerGroupChooser.change.action");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      try {
        // Captured before the dialog opens so it can preselect the current group and restore it if
        // the dialog returns null.
        ICustomerGroup oldCustomerGroup = getSelectedCustomerGroup();
        ICustomerGroup choosenCustomerGroup = CustomerTreeTableDialog.createInstance(getParentComponent(), getAppMain()).showChooseCustomerGroupDialog(oldCustomerGroup);
        // Reloaded because the dialog may have changed the group tree. Groups are then looked up
        // by id, since the old objects may no longer be in the refilled combo.
        initData();
        isApproved = true;
        // For example, choosing group 7 selects id 7. A null result with group 3 previously
        // selected reselects id 3. With neither, the selection is whatever initData left.
        if(choosenCustomerGroup != null) {
          setCustomerGroupById(choosenCustomerGroup.getId());
        } else if(oldCustomerGroup != null) {
          setCustomerGroupById(oldCustomerGroup.getId());
        }
      } catch(Exception e1) {
        // Failures here are only printed, not shown to the user, and isApproved stays as it was if
        // the failure comes before it is set.
        e1.printStackTrace();
      }
    }
  }
}
