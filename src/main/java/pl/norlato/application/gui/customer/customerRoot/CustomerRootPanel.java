/*
 * List panel for a customer group with a single keyed page, the standard group panel. It remembers
 * the last value object it was initialised with, so the dialog can read it back through
 * getCustomerGroup. Each init method lets the list panel base run first, then hands the same group
 * to the standard panel and stores it.
 */
package pl.norlato.application.gui.customer.customerRoot;

import java.awt.Component;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.customer.CustomerContext;
import pl.norlato.application.gui.customer.customerGroup.CustomerGroupStdPanel;

public class CustomerRootPanel extends ListPanel {
    private CustomerGroupStdPanel customerGroupStdPanel = new CustomerGroupStdPanel(getParentComponent(), getAppMain());
    private ICustomerGroup customerGroup;

    //  constructor

    public static CustomerRootPanel createInstance(Component parentComponent, AppMain appMain) throws Exception {
        // The shared panel producer decides the concrete class, so a subclass of this panel can be
        // returned.
        return CustomerContext.customerPanelProducer.createCustomerRootPanel(parentComponent, appMain);
    }

    public CustomerRootPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);

        addKeyNode(new KeyNode(getResourceLoader().getText("customerGroupStd.panel.keyNode.title"), customerGroupStdPanel));
    }

    //  properties

    public ICustomerGroup getCustomerGroup() {
        return customerGroup;
    }

    public void setCustomerGroup(ICustomerGroup customerGroup) {
        this.customerGroup = customerGroup;
    }

    //  overridden methods

    protected void initForPreview(Object valueObject) {
        super.initForPreview(valueObject);
        customerGroupStdPanel.initForPreview((ICustomerGroup) valueObject);
        // getCustomerGroup returns exactly this object, not a copy.
        setCustomerGroup((ICustomerGroup) valueObject);
    }

    protected void initForEdit(Object valueObject) {
        super.initForEdit(valueObject);
        customerGroupStdPanel.initForEdit((ICustomerGroup) valueObject);
        setCustomerGroup((ICustomerGroup) valueObject);
    }

    protected void initForNew(Object valueObject) {
        super.initForNew(valueObject);
        customerGroupStdPanel.initForNew((ICustomerGroup) valueObject);
        setCustomerGroup((ICustomerGroup) valueObject);
    }
}
