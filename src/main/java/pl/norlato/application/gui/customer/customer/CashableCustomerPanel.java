/*
 * Customer panel that adds a cash tab, and an invoice tab when Module.isCustomerFacture() is true,
 * to the key nodes of CustomerPanel. Each lifecycle method (update, preview, edit, new, find)
 * first runs the superclass version and then passes the same customer, cast to ICashableCustomer,
 * to the sub-panels. A customer that is not an ICashableCustomer therefore fails with a
 * ClassCastException. Every use of the invoice panel is guarded by a null check.
 */
package pl.norlato.application.gui.customer.customer;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICashableCustomer;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;

/**
 * Rozszerza panel klienta o panel dla struktury CustomerCash
 * 
 */
public class CashableCustomerPanel extends CustomerPanel {

	private CustomerCashPanel customerCashPanel;
	/**
	 * Stays null when the invoice module is off.
	 */
	private CustomerFacturePanel customerFacturePanel;

	public CashableCustomerPanel(Component parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain);
		customerCashPanel = new CustomerCashPanel(getParentComponent(),
				getAppMain());
		
		if(Module.isCustomerFacture()) {
			customerFacturePanel = new CustomerFacturePanel(getParentComponent(),
				getAppMain());
		}

		// Placed at key-node position 4, with the invoice node after it at 5.
		addKeyNode(
				new ListPanel.KeyNode(getResourceLoader().getText(
						"customerCash.panel.keyNode.title"), customerCashPanel),
				4);
		if (customerFacturePanel != null)
			addKeyNode(
				new ListPanel.KeyNode(getResourceLoader().getText(
						"customerFacture.panel.keyNode.title"), customerFacturePanel),
						5);
	}

	/**
	 * @return Zwraca instancję panelu z parametrami pieniędzy
	 */
	public CustomerCashPanel getCustomerCashPanel() {
		return customerCashPanel;
	}
	
	/**
	 * @return Zwraca instancję panelu z parametrami faktury
	 */
	public CustomerFacturePanel getCustomerFacturePanel() {
		return customerFacturePanel;
	}

	public void updateComponent() {
		super.updateComponent();
		customerCashPanel.updateComponent();
		if (customerFacturePanel!=null)
			customerFacturePanel.updateComponent();
	}

	/**
	 * The superclass runs first, so its part of the form is set up before the sub-panels take the
	 * same object.
	 */
	protected void initForPreview(Object customer) {
		super.initForPreview(customer);
		customerCashPanel.initForPreview((ICashableCustomer)customer);
		if (customerFacturePanel != null)
			customerFacturePanel.initForPreview((ICashableCustomer) customer);

	}

	protected void initForEdit(Object customer) {
		super.initForEdit(customer);
		customerCashPanel.initForEdit((ICashableCustomer)customer);
		if (customerFacturePanel != null)
			customerFacturePanel.initForEdit((ICashableCustomer) customer);
	}

	protected void initForNew(Object customer) {
		super.initForNew(customer);
		customerCashPanel.initForNew((ICashableCustomer)customer);
		if (customerFacturePanel!=null)
			customerFacturePanel.initForNew((ICashableCustomer)customer);
	}

	public void initForFind(Object customer) {
		super.initForFind(customer);
		customerCashPanel.initForFind((ICashableCustomer)customer);
		if (customerFacturePanel!=null)
			customerFacturePanel.initForFind((ICashableCustomer)customer);
	}

}
