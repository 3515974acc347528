/*
 * Lets the user add bonus points to, or subtract them from, one customer and saves the new total.
 * createInstance picks a constructor by the parent's type, and every constructor builds a
 * CustomerBonusPointsPanel in add or subtract mode and hands it to the base dialog.
 * showDialogForEdit reloads the customer by id and edits a copy. okAction applies the panel's
 * amount to that copy and stores it through the customer DAO, and showDialogForEdit returns the
 * stored customer. resetAction re-edits a fresh copy of the reloaded customer, so it needs
 * showDialogForEdit to have run first.
 */
package pl.norlato.application.gui.customer.acount;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import melrovel.pl.norlato.data.customer.ICashableCustomer;
import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

/**
 * Dialog for adding or subtracting customer bonus points.
 */
public class CustomerBonusPointsDialog extends PENDialog {

    /**
     * The customer as reloaded from the DAO; it is never edited directly, so resetAction can
     * always restart from it.
     */
    private ICustomer customer;
    /**
     * Set only in okAction when the panel is enabled; otherwise it keeps its previous value, which
     * is null on a new dialog.
     */
    private ICustomer resultCustomer;
    private CustomerBonusPointsPanel customerBonusPointsPanel;

    /**
     * A parent that is neither a Dialog nor a Frame, including null, falls through to the
     * constructor that takes only AppMain.
     */
    public static CustomerBonusPointsDialog createInstance(
            Component parentComponent, AppMain appMain, boolean minus) throws Exception {
        if(parentComponent instanceof Dialog) {
            return new CustomerBonusPointsDialog((Dialog)parentComponent, appMain, minus);
        } else if(parentComponent instanceof Frame) {
            return new CustomerBonusPointsDialog((Frame)parentComponent, appMain, minus);
        } else {
            return new CustomerBonusPointsDialog(appMain, minus);
        }

    }

    protected CustomerBonusPointsDialog(AppMain appMain, boolean minus) throws Exception {
        super(appMain, "customer.dialog");
        initCustomerBonusPointsDialog(minus);
    }

    protected CustomerBonusPointsDialog(Dialog parentComponent, AppMain appMain, boolean minus) throws Exception {
        super(parentComponent, appMain, "customer.dialog");
        initCustomerBonusPointsDialog(minus);
    }

    protected CustomerBonusPointsDialog(Frame frame, AppMain appMain, boolean minus) throws Exception {
        super(frame, appMain, "customer.dialog");
        initCustomerBonusPointsDialog(minus);
    }

    /** Creates the bonus points panel and initializes the dialog with it. */
    protected void initCustomerBonusPointsDialog(boolean minus) throws Exception {
        // The panel must exist before initPENDialog, which is given it; minus true puts the panel
        // in subtract mode.
        customerBonusPointsPanel = new CustomerBonusPointsPanel(this, getAppMain(), minus);
        initPENDialog(customerBonusPointsPanel);
    }

    //#############################################################################
    // Public Access Methods
    //#############################################################################

    public void showDialogForPreview(ICustomer customer) {
        super.showDialogForPreview(customer);
    }

    /** Reloads the customer, edits a copy of it and returns the stored result (null if nothing was stored). */
    public ICustomer showDialogForEdit(ICustomer customer) throws Exception {
        // Fetches by id instead of using the passed object, so the edit starts from the stored
        // bonus points.
        this.customer = DAOManager.sharedInstance(getAppMain())
            .getCustomerDAO().getCustomerByID(customer.getId());
        // The panel edits a copy, leaving this.customer unchanged for resetAction.
        super.showDialogForEdit(this.customer.createCopy());
        return resultCustomer;
    }

    public CustomerBonusPointsPanel getCustomerBonusPointsPanel() {
        return this.customerBonusPointsPanel;
    }

    public ICustomer getCustomer() {
        // Returns the panel's object, which is the edited copy and not this.customer.
        return customerBonusPointsPanel.getCustomer();
    }

    protected void valueObjectChanged() {
        // Any change reported by the panel, such as a new spinner value, enables OK.
        okAction.setEnabled(true);
    }

    protected void okAction() throws Exception {
        // If the panel is disabled, nothing is stored and the dialog only closes.
        if(customerBonusPointsPanel.isEnabled()) {
            ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain()).getCustomerDAO();

            // The cast needs the edited customer to be an ICashableCustomer, or it throws
            // ClassCastException.
            ICashableCustomer customer = (ICashableCustomer)getCustomer();
            if(customerBonusPointsPanel.isTypeMinus()) {
                // Example: 50 points minus 20 gives 30; in subtract mode the panel caps the amount
                // at the current points.
                customer.setBonusPoints(customer.getBonusPoints() - customerBonusPointsPanel.getAddRemoveBonusPoints());
            } else {
                customer.setBonusPoints(customer.getBonusPoints() + customerBonusPointsPanel.getAddRemoveBonusPoints());
            }
            // The object the DAO returns becomes the result of showDialogForEdit.
            resultCustomer = customerDAO.storeCustomer(customer);

        }
        dispose();
    }

    protected void resetAction() throws Exception {
        // Discards the panel's edits; customer is null until showDialogForEdit has run.
        super.showDialogForEdit(customer.createCopy());
    }


}
