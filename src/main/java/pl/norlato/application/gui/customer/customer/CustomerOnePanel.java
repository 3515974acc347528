/*
 * A customer panel that registers a standard-data tab, a parent tab and an images tab as key
 * nodes. It forwards each init mode and each refresh to the standard-data panel after the base
 * class has handled it.
 */
package pl.norlato.application.gui.customer.customer;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;

public class CustomerOnePanel extends CustomerPanel {

	/**
	 * Initialized after super(...) returns, so the CustomerPanel constructor cannot see this panel
	 * yet.
	 */
	protected CustomerOneStdPanel customerOneStdPanel = new CustomerOneStdPanel(getParentComponent(), getAppMain());

	public CustomerOnePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, false);
		// Fills fields inherited from CustomerPanel before they are registered as key nodes below.
		customerParentPanel = new CustomerParentPanel(getParentComponent(), getAppMain());
		customerImagesPanel = new CustomerImagesPanel(getParentComponent(), getAppMain());
		addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("customerStd.panel.keyNode.title"),
				customerOneStdPanel));
		addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("customerParent.panel.keyNode.title"),
				customerParentPanel));
		addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("customerImages.panel.keyNode.title"),
				customerImagesPanel));
	}

	public void updateComponent() {
		super.updateComponent();
		customerOneStdPanel.updateComponent();
	}

	/**
	 * The cast requires an ICustomer; any other object throws ClassCastException.
	 */
	protected void initForPreview(Object object) {
		super.initForPreview(object);
		customerOneStdPanel.initForPreview((ICustomer) object);
	}

	protected void initForEdit(Object object) {
		super.initForEdit(object);
		customerOneStdPanel.initForEdit((ICustomer) object);
	}

	protected void initForNew(Object object) {
		super.initForNew(object);
		customerOneStdPanel.initForNew((ICustomer) object);
	}

	public void initForFind(Object object) {
		super.initForFind(object);
		customerOneStdPanel.initForFind((ICustomer) object);
		// Find mode also inserts the standard panel's node at index 0, putting it first.
		addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("customerStd.panel.keyNode.title"),
				customerOneStdPanel), 0);
	}

}
