package pl.norlato.application.gui.customer.customerGroup;

import com.cylera.swing.InformationPanel;
import com.cylera.swing.event.ValueObjectEvent;
import com.cylera.swing.event.ValueObjectListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENPanel;
import pl.norlato.application.gui.customer.comp.CustomerGroupChooser;

/**
 * CustomerGroupParentPanel
 * shows a parent customerGroup of edited customerGroup
 * and allows to choose it
 *
 */
public class CustomerGroupParentPanel extends PENPanel {
	/**
	 * information panel
	 */
	private InformationPanel informationPanel = new InformationPanel();

	/**
	 * customerGroup chooser
	 */
	private CustomerGroupChooser customerGroupChooser;

	/**
	 * parent customer group listener
	 */
	private ParentCustomerGroupDelegate parentCustomerGroupDelegate = new ParentCustomerGroupDelegate();

	/**
	 * edited customerGroup
	 */
	private ICustomerGroup customerGroup;

	/**
	 * Constructor
	 * @param parentComponent parent component
	 * @param appMain app main
	 * @throws Exception 
	 */
	public CustomerGroupParentPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);
		// The chooser is created here because it needs getParentComponent(), which is set only by
		// super.
		customerGroupChooser = new CustomerGroupChooser(getParentComponent(), getAppMain());

		informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("customerGroupParent.panel.informationPanel.title")));
		customerGroupChooser.setBorder(createTitledBorder(getResourceLoader().getText("customerGroupParent.panel.customerGroupChooserPanel.title")));

		getConstraints().fill = GridBagConstraints.BOTH;
		getConstraints().insets = new Insets(5, 0, 0, 0);
		addComponent(informationPanel, 0, 0, 1.0, 0.0);
		addComponent(customerGroupChooser, 1, 0, 1.0, 0.0);
		// The empty label takes all the vertical weight and pushes the two panels to the top.
		addComponent(new JLabel(), 2, 0, 1.0, 1.0);
	}

	/**
	 * initializes panel for new customer group
	 */
	public void initForNew(ICustomerGroup customerGroup) {
		informationPanel.setText(getResourceLoader().getText("customerGroupParent.panel.informationPanel.new.text"));
		// Set before super.initForNew so the chooser already shows the group's parent when the
		// base class applies the mode.
		setCustomerGroup(customerGroup);
		super.initForNew(customerGroup);
	}

	/**
	 * initializes panel for edit
	 */
	public void initForEdit(ICustomerGroup customerGroup) {
		informationPanel.setText(getResourceLoader().getText("customerGroupParent.panel.informationPanel.edit.text"));
		setCustomerGroup(customerGroup);
		super.initForEdit(customerGroup);
	}

	/**
	 * initializes panel for preview
	 */
	public void initForPreview(ICustomerGroup customerGroup) {
		informationPanel.setText(getResourceLoader().getText("customerGroupParent.panel.informationPanel.preview.text"));
		setCustomerGroup(customerGroup);
		super.initForPreview(customerGroup);
	}

	/**
	 * @return Returns the customerGroup.
	 */
	public ICustomerGroup getCustomerGroup() {
		return customerGroup;
	}
	/**
	 * @param customerGroup The customerGroup to set.
	 */
	public void setCustomerGroup(ICustomerGroup customerGroup) {
		this.customerGroup = customerGroup;
		// A null group throws NullPointerException in updateComponent.
		updateComponent();
	}

	/**
	 * @param enabled
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The chooser must be enabled or disabled separately; disabling the panel alone does not
		// reach child components.
		customerGroupChooser.setEnabled(enabled);
	}

	/**
	 * updates component from object data
	 */
	public void updateComponent() {
		// The listener is detached while the chooser is filled, so loading the stored parent is
		// not taken as a user change that would mark the group modified.
		customerGroupChooser.removeValueObjectListener(parentCustomerGroupDelegate);
		customerGroupChooser.setCustomerGroup(customerGroup.getCustomerGroup());
		customerGroupChooser.addValueObjectListener(parentCustomerGroupDelegate);
	}

	/**
	 * Listener for customerGroup chooser
	 *
	 */
	private class ParentCustomerGroupDelegate implements ValueObjectListener {
		/**
		 * fires valueObjectChanged method
		 * @param e event
		 */
		public void objectChanged(ValueObjectEvent e) {
			// The chosen parent is written straight into the edited group; the dialog works on a
			// copy, so Cancel discards it.
			customerGroup.setCustomerGroup(customerGroupChooser.getSelectedCustomerGroup());
			fireValueObjectChanged();
		}
	}
}
