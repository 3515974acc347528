/*
 * Dialog that shows one customer group in a CustomerRootPanel for preview or editing and, on OK,
 * saves the edited group through the customer DAO. Editing works on a copy made with createCopy,
 * so the caller's object is not passed to the panel. The original is kept for resetAction. The
 * group returned by the store call becomes the value showDialogForEdit hands back. Any change
 * reported by the panel enables the OK action.
 */
package pl.norlato.application.gui.customer.customerRoot;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

public class CustomerRootDialog extends PENFListDialog {
    private ICustomerGroup customerGroup;
    private ICustomerGroup resultCustomerGroup;
    private CustomerRootPanel customerRootPanel;

    /**
     * Only a Dialog parent becomes the owner; any other component, including a Frame or null, gets
     * the owner-less constructor.
     */
    public static CustomerRootDialog createDialog(Component parentComponent, AppMain appMain) throws Exception {
        if (parentComponent instanceof Dialog) {
            return new CustomerRootDialog((Dialog) parentComponent, appMain);
        }
        return new CustomerRootDialog(appMain);
    }

    //  constructor
    protected CustomerRootDialog(AppMain appMain) throws Exception {
        super(appMain, "customerGroup.dialog");
        initCustomerRootDialog();
    }

    protected CustomerRootDialog(Dialog parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, "customerGroup.dialog");
        initCustomerRootDialog();
    }

    protected void initCustomerRootDialog() throws Exception {
        // createInstance panels
        customerRootPanel = CustomerRootPanel.createInstance(this, getAppMain());

        initPENFListDialog(customerRootPanel);
    }

    //  public methods

    public void showDialogForPreview(ICustomerGroup customerGroup) {
        super.showDialogForPreview(customerGroup);
    }

    public ICustomerGroup showDialogForEdit(ICustomerGroup customerGroup) {
        this.customerGroup = customerGroup;
        super.showDialogForEdit(customerGroup.createCopy());
        // Holds the group stored by okAction; if nothing was stored, it keeps its earlier value,
        // which is null until a save has happened.
        return resultCustomerGroup;
    }

    public ICustomerGroup getCustomerGroup() {
        return customerRootPanel.getCustomerGroup();
    }

    //  overridden methods

    protected void valueObjectChanged() {
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        // When the panel is disabled nothing is saved and OK only closes the dialog.
        if (customerRootPanel.isEnabled()) {
            // save to database
            ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain()).getCustomerDAO();
            ICustomerGroup customerGroup = getCustomerGroup();
            // The group returned by the DAO, not the edited copy, becomes the dialog's result.
            resultCustomerGroup = customerDAO.storeCustomerGroup(customerGroup);
        }
        dispose();
    }

    protected void resetAction() throws Exception {
        // Restarts editing from a fresh copy of the group given to showDialogForEdit, dropping
        // edits made on the previous copy; customerGroup is set only there, so that call must come
        // first.
        super.showDialogForEdit(customerGroup.createCopy());
    }
}
