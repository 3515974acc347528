/*
 * Shows a customer picker under a titled information panel and reports the picker's changes as
 * this panel's own value-object events. setInitialCustomer stores a customer and pushes it into
 * the inner CustomerChooser through updateComponent. That method detaches the forwarding listener
 * around the push, so the change made from code is not reported. getSelectedCustomer reads the
 * picker's current choice, which can differ from the stored initial one.
 */
package pl.norlato.application.gui.customer.comp;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;
import com.cylera.swing2.app.InformationPanel;
import com.cylera.swing2.ext.GridBagPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseValueObjectGridPanel;

public class CustomerChooserPanel extends BaseValueObjectGridPanel {

  private InformationPanel informationPanel = new InformationPanel();

  private GridBagPanel centerPanel = new GridBagPanel();

  private CustomerChooser customerChooser;

  private CustomerDelegate customerDelegate = new CustomerDelegate();

  private ICustomer initialCustomer;

  public CustomerChooserPanel(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);
    // Created after super because it needs the parent component and app reference that the base
    // constructor stores.
    customerChooser = new CustomerChooser(getParentComponent(), getAppMain());

    centerPanel.getConstraints().insets = new Insets(5, 0, 5, 0);
    centerPanel.addComponent(customerChooser, 0, 0, 1.0, 0.0, 2, 1);

    informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("customerChooser.panel.informationPanel.title")));
    centerPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("customerChooser.panel.centerPanel.title")));

    // The constraints object is shared and changed between addComponent calls, so fill and insets
    // set here stay in force for every later component until they are set again.
    getConstraints().fill = GridBagConstraints.BOTH;
    getConstraints().insets = new Insets(5, 0, 0, 0);
    addComponent(informationPanel, 0, 0, 1.0, 0.0);
    addComponent(centerPanel, 2, 0, 1.0, 0.0);
    getConstraints().insets = new Insets(0, 0, 0, 0);
    // Empty filler added below the two panels with both weights at 1.0, so it takes up spare
    // height instead of the panels.
    addComponent(new JLabel(), 3, 0, 1.0, 1.0);

    informationPanel.setText(getResourceLoader().getText("customerChooser.panel.informationPanel.text"));
  }

  public ICustomer getInitialCustomer() {
    return initialCustomer;
  }

  public void setInitialCustomer(ICustomer initialCustomer) {
    this.initialCustomer = initialCustomer;
    // The customer is pushed into the picker at once, so calling this on a visible panel replaces
    // whatever the user had picked.
    updateComponent();
  }

  public ICustomer getSelectedCustomer() {
    return customerChooser.getSelectedCustomer();
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    customerChooser.setEnabled(enabled);
  }

  public void updateComponent() {
    // The listener is attached only here and never in the constructor, so user changes reach this
    // panel's listeners only after the first updateComponent call. Removing it first also stops it
    // from being registered twice on repeated calls, and keeps the setCustomer below silent.
    customerChooser.removeValueObjectListener(customerDelegate);
    customerChooser.setCustomer(initialCustomer);
    customerChooser.addValueObjectListener(customerDelegate);
  }

  private class CustomerDelegate implements ValueObjectListener {
    @Override
    public void objectChanged(ValueObjectEvent e) {
      fireValueObjectChanged();
    }
  }
}
