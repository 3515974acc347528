package pl.norlato.application.gui.customer.customerGroup;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.customer.CustomerContext;

/**
 * Main panel for customer group
 *
 */
public class CustomerGroupPanel extends ListPanel {
	/**
	 * customer group standard panel
	 */
	private CustomerGroupStdPanel customerGroupStdPanel = new CustomerGroupStdPanel(getParentComponent(), getAppMain());

	/**
	 * customer parent panel
	 */
	private CustomerGroupParentPanel customerGroupParentPanel = new CustomerGroupParentPanel(getParentComponent(), getAppMain());

	/**
	 * edited customerGroup
	 */
	private ICustomerGroup customerGroup;

	/**
	 * @param parentComponent 
	 * @param appMain 
	 * @return new instance
	 * @throws Exception
	 */
	public static CustomerGroupPanel createInstance(Component parentComponent, AppMain appMain) throws Exception {
		// Instances come from the shared producer so another panel subclass can be supplied; the
		// public constructor is not meant to be called directly.
		return CustomerContext.customerPanelProducer.createCustomerGroupPanel(parentComponent, appMain);
	}

	/**
	 * Constructor
	 * @param parentComponent parent component
	 * @param appMain app main
	 * @throws Exception 
	 */
	public CustomerGroupPanel(Component parentComponent, AppMain appMain) throws Exception {
		// Both field initializers above run before this body, after super has set the parent and
		// appMain they read.
		super(parentComponent, appMain, null);
		// Key nodes appear in the order added: standard data first, then the parent.
		addKeyNode(new KeyNode(getResourceLoader().getText("customerGroupStd.panel.keyNode.title"), customerGroupStdPanel));
		addKeyNode(new KeyNode(getResourceLoader().getText("customerGroupParent.panel.keyNode.title"), customerGroupParentPanel));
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
	}


	/**
	 * initializes sub panels for preview
	 */
	protected void initForPreview(Object object) {
		// Each mode hands the same object to both sub panels, so edits from either land on one
		// instance that the dialog later stores.
		super.initForPreview(object);
		// The cast throws ClassCastException for anything that is not an ICustomerGroup.
		customerGroupStdPanel.initForPreview((ICustomerGroup) object);
		customerGroupParentPanel.initForPreview((ICustomerGroup) object);
		setCustomerGroup((ICustomerGroup) object);
	}

	/**
	 * initializes sub panels for edit
	 */
	protected void initForEdit(Object object) {
		super.initForEdit(object);
		customerGroupStdPanel.initForEdit((ICustomerGroup) object);
		customerGroupParentPanel.initForEdit((ICustomerGroup) object);
		setCustomerGroup((ICustomerGroup) object);
	}

	/**
	 * initializes sub panels for new
	 */
	protected void initForNew(Object object) {
		super.initForNew(object);
		customerGroupStdPanel.initForNew((ICustomerGroup) object);
		customerGroupParentPanel.initForNew((ICustomerGroup) object);
		setCustomerGroup((ICustomerGroup) object);
	}
}
