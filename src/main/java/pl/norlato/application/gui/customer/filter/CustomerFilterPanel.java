/*
 * List panel that edits a whole customer search filter. Three customer panels in find mode work on
 * the customer object held by the filter, and three filter panels work on the filter itself.
 * initForEdit stores the filter, makes sure it carries a customer, then feeds each page.
 * getCustomerAcceptFilter returns that same object, which CustomerFilterDialog reads on OK.
 */
package pl.norlato.application.gui.customer.filter;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.customer.CustomerContext;
import pl.norlato.application.gui.customer.customer.CustomerParentPanel;
import pl.norlato.application.gui.customer.customer.CustomerPersonPanel;
import pl.norlato.application.gui.customer.customer.CustomerStdPanel;
import pl.norlato.application.model.customer.CustomerAcceptFilter;
import pl.norlato.dao.DAOManager;

public class CustomerFilterPanel extends ListPanel {
    /**
     * All six pages are field-initialised after the superclass constructor and added as key nodes
     * in the constructor in declaration order.
     */
    private CustomerStdPanel customerStdPanel = new CustomerStdPanel(getParentComponent(), getAppMain());
    private CustomerPersonPanel customerPersonPanel = new CustomerPersonPanel(getParentComponent(), getAppMain());
    private CustomerParentPanel customerParentPanel = new CustomerParentPanel(getParentComponent(), getAppMain());
    private CustomerActiveFilterPanel customerActiveFilterPanel = new CustomerActiveFilterPanel(getParentComponent(), getAppMain());
    private CustomerGroupActiveFilterPanel customerGroupActiveFilterPanel = new CustomerGroupActiveFilterPanel(
            getParentComponent(), getAppMain());
    private CustomerGroupEmptyFilterPanel customerGroupEmptyFilterPanel = new CustomerGroupEmptyFilterPanel(getParentComponent(),
            getAppMain());
    private CustomerAcceptFilter customerAcceptFilter;

    //  constructor

    public static CustomerFilterPanel createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // The shared producer decides which concrete panel class is built.
        return CustomerContext.customerPanelProducer.createCustomerFilterPanel(parentComponent, appMain);
    }

    public CustomerFilterPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);

        addKeyNode(new KeyNode(getResourceLoader().getText("customerStd.panel.keyNode.title"), customerStdPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("customerPerson.panel.keyNode.title"), customerPersonPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("customerParent.panel.keyNode.title"), customerParentPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("customerActiveFilter.panel.keyNode.title"), customerActiveFilterPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("customerGroupActiveFilter.panel.keyNode.title"),
                customerGroupActiveFilterPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("customerGroupEmptyFilter.panel.keyNode.title"),
                customerGroupEmptyFilterPanel));
    }

    //  properties

    public CustomerAcceptFilter getCustomerAcceptFilter() {
        return customerAcceptFilter;
    }

    public void setCustomerAcceptFilter(CustomerAcceptFilter customerAcceptFilter) {
        this.customerAcceptFilter = customerAcceptFilter;
    }

    //  overridden methods

    protected void initForEdit(Object valueObject) {
        super.initForEdit(valueObject);
        // Stores the very object passed in, so edits made by the pages land in the object the
        // dialog returns.
        setCustomerAcceptFilter((CustomerAcceptFilter) valueObject);

        ICustomer customer = getCustomerAcceptFilter().getCustomer();
        // A filter without a customer gets a new instance from the customer DAO, so the find pages
        // have a customer to edit.
        if (customer == null) {
            try {
                customer = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().createCustomerInstance(null);
            } catch (Exception e) {
                // If creation fails, the trace is printed and customer stays null, so null is
                // stored in the filter and passed on to the find pages.
                e.printStackTrace();
            }
            getCustomerAcceptFilter().setCustomer(customer);
        }

        // Each find page reads the customer back from the filter; here that is the same object as
        // the local variable.
        customerStdPanel.initForFind(getCustomerAcceptFilter().getCustomer());
        customerPersonPanel.initForFind(getCustomerAcceptFilter().getCustomer());
        customerParentPanel.initForFind(getCustomerAcceptFilter().getCustomer());
        // These three pages get the whole filter and edit its fields directly, such as activeOnly
        // in the active filter page.
        customerActiveFilterPanel.initForEdit(getCustomerAcceptFilter());
        customerGroupActiveFilterPanel.initForEdit(getCustomerAcceptFilter());
        customerGroupEmptyFilterPanel.initForEdit(getCustomerAcceptFilter());
    }
}
