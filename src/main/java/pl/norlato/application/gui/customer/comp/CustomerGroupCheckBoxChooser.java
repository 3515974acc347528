/*
 * Lays out a customer group picker whose use can be switched on by an optional check box. The
 * label, combo panel and change button of an inner CustomerGroupChooser are added directly to this
 * panel's grid, so the inner chooser's own panel is never shown; it only drives selection and
 * enabling. When activable, the check box takes the place of the group label, and its state
 * decides two things: whether the picker is enabled, and whether getSelectedCustomerGroup returns
 * a group or null. Check box toggles and group changes are both reported as this panel's
 * value-object events.
 */
package pl.norlato.application.gui.customer.comp;

import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.event.JSCommonAdapter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;
import pl.norlato.application.gui.base.CafeCheckBox;

public class CustomerGroupCheckBoxChooser extends BaseValueObjectGridPanel {

  protected CafeCheckBox activeCheckBox;

  protected CustomerGroupChooser customerGroupChooser;

  protected boolean activable;

  public CustomerGroupCheckBoxChooser(Component parentComponent, AppMain appMain, boolean activable) throws Exception {
    super(parentComponent, appMain);

    activeCheckBox = new CafeCheckBox(getResourceLoader(), "customerGroupChooser.combo.label", !activable);
    customerGroupChooser = new CustomerGroupChooser(getParentComponent(), getAppMain());

    activeCheckBox.addItemListener(new ActiveDelegate());
    customerGroupChooser.addValueObjectListener(new CustomerGroupDelegate());

    getConstraints().insets = new Insets(0, 0, 0, 0);
    addComponent(activeCheckBox, 0, 0, 0.0, 0.0);

    getConstraints().fill = GridBagConstraints.BOTH;
    getConstraints().insets = new Insets(0, 5, 0, 0);
    // Adding the inner chooser's components here removes them from the inner chooser's own
    // container, because a Swing component has only one parent.
    addComponent(customerGroupChooser.getCustomerGroupLabel(), 0, 3, 0.0, 0.0);
    getConstraints().insets = new Insets(0, 5, 0, 0);
    addComponent(customerGroupChooser.getCustomerGroupComboBoxPanel(), 0, 4, 1.0, 0.0);
    getConstraints().insets = new Insets(0, 0, 0, 5);
    addComponent(customerGroupChooser.getCustomerGroupChangeButton(), 0, 5, 0.0, 1.0);
    getConstraints().insets = new Insets(0, 5, 0, 5);
    
    // Fixes the preferred width of the combo panel at 250 pixels, on top of the 150-pixel width
    // the inner chooser sets on the combo itself.
    customerGroupChooser.getCustomerGroupComboBoxPanel().setPreferredSize(
      new Dimension(250,customerGroupChooser.getCustomerGroupComboBoxPanel().getHeight()));
    // Runs last, once all parts exist; it sets visibility and enabling and then fires a change
    // event.
    setActivable(activable);
  }

  public boolean isActive() {
    // For example, with activable false the result is true whatever the check box holds; with
    // activable true it is simply the check box state.
    return !isActivable() || getActiveCheckBox().isSelected();
  }

  public void setActivable(boolean activable) {
    this.activable = activable;
    activeCheckBox.setVisible(activable);
    customerGroupChooser.getCustomerGroupLabel().setVisible(!activable);
    updateEnable();
    fireValueObjectChanged();
  }

  public boolean isActivable() {
    return this.activable;
  }

  public CafeCheckBox getActiveCheckBox() {
    return this.activeCheckBox;
  }

  public CustomerGroupChooser getCustomerGroupChooser() {
    return this.customerGroupChooser;
  }

  public ICustomerGroup getSelectedCustomerGroup() {
    // When inactive, the result is null even though the combo may still show a selection.
    if(isActive()) {
      return getCustomerGroupChooser().getSelectedCustomerGroup();
    } else {
      return null;
    }
  }

  public void setSelectedCustomerGroup(ICustomerGroup customerGroup) {
    // The inner chooser detaches its item listener while it sets the group, so this call alone
    // raises no event. Checking the box afterwards makes the choice active, even if activable is
    // only switched on later.
    getCustomerGroupChooser().setCustomerGroup(customerGroup);
    activeCheckBox.setSelected(true);
  }
  
  protected void updateEnable() {
    // Disabling the inner chooser also disables its label, combo panel and change action, which
    // are the parts shown in this panel.
    customerGroupChooser.setEnabled(isActive());
  }

  protected class ActiveDelegate implements ItemListener {
    @Override
    public void itemStateChanged(ItemEvent e) {
      updateEnable();
      fireValueObjectChanged();
    }
  }

  protected class CustomerGroupDelegate extends JSCommonAdapter implements ValueObjectListener {
    @Override
    public void valueChanged(Object event) {
      try {
        fireValueObjectChanged();
      } catch(Exception e) {
        e.printStackTrace();
        getAppMain().showException(getParentComponent(), e);
      }
    }

    @Override
    public void objectChanged(ValueObjectEvent e) {
      // Routes through valueChanged so both kinds of notification share the same exception
      // handling.
      valueChanged(e);
    }
  }


}
