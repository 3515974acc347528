/*
 * Dialog for editing a CustomerAcceptFilter in a CustomerFilterPanel and handing the edited filter
 * back to the caller. showDialogForEdit gives the panel a copy of the caller's filter and returns
 * resultCustomerAcceptFilter, which okAction fills with the panel's current filter. Reset swaps in
 * a new filter from the shared producer. Any change reported by the panel enables OK.
 */
package pl.norlato.application.gui.customer.filter;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.gui.customer.CustomerContext;
import pl.norlato.application.model.customer.CustomerAcceptFilter;

public class CustomerFilterDialog extends PENFListDialog {
    private CustomerAcceptFilter customerAcceptFilter;
    private CustomerAcceptFilter resultCustomerAcceptFilter;
    private CustomerFilterPanel customerFilterPanel;

    /**
     * Picks the constructor matching the owner: a Dialog or Frame becomes the owner, and anything
     * else, including null, yields a dialog with no owner.
     */
    public static CustomerFilterDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new CustomerFilterDialog((Dialog) parentComponent, appMain);
        }
        if (parentComponent instanceof Frame) {
            return new CustomerFilterDialog((Frame) parentComponent, appMain);
        }
        return new CustomerFilterDialog(appMain);
    }

    //  constructor
    protected CustomerFilterDialog(AppMain appMain) throws Exception {
        super(appMain, "customerFilter.dialog");
        initCustomerFilterDialog();
    }

    protected CustomerFilterDialog(Frame parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "customerFilter.dialog");
        initCustomerFilterDialog();
    }

    protected CustomerFilterDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "customerFilter.dialog");
        initCustomerFilterDialog();
    }

    protected void initCustomerFilterDialog() throws Exception {
        // createInstance panels
        customerFilterPanel = CustomerFilterPanel.createInstance(this, getAppMain());

        initPENFListDialog(customerFilterPanel);
    }

    //  public methods

    public CustomerAcceptFilter showDialogForEdit(CustomerAcceptFilter customerAcceptFilter) {
        this.customerAcceptFilter = customerAcceptFilter;
        // Editing a copy leaves the caller's filter unchanged; the edits reach the caller only
        // through the returned filter.
        super.showDialogForEdit(customerAcceptFilter.createCopy());
        // Holds the filter set by okAction, or its earlier value, null on first use, when OK did
        // not store one.
        return resultCustomerAcceptFilter;
    }

    public CustomerAcceptFilter getCustomerAcceptFilter() {
        return customerFilterPanel.getCustomerAcceptFilter();
    }

    //  overridden methods

    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        if (customerFilterPanel.isEnabled()) {
            // Takes the panel's working copy itself; no further copy is made.
            resultCustomerAcceptFilter = getCustomerAcceptFilter();
        }
        dispose();
    }

    protected void resetAction() throws Exception {
        // Editing restarts from a new filter built by the shared producer rather than from a copy
        // of the filter the dialog was opened with.
        super.showDialogForEdit(CustomerContext.customerAcceptFilterProducer.createCustomerAcceptFilter());
    }
}
