/*
 * Wraps a CustomerCashTablePanel in a preview dialog that lists one customer's cash positions.
 * createInstance picks the owner-aware constructor from the parent's type, and each constructor
 * builds the panel and hands it to initPreviewDialog. showCustomerDialog then loads a customer
 * into the panel before showing the dialog.
 */
package pl.norlato.application.gui.cash.customer;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PreviewBigDialog;
import pl.norlato.dao.DAOManager;

public class CustomerCashTableDialog extends PreviewBigDialog {
	private CustomerCashTablePanel customerCashTablePanel;
	
    /**
     * Dialog is tested before Frame; any other parent, null included, gives a dialog built without
     * an owner.
     */
    public static CustomerCashTableDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof java.awt.Dialog) return new CustomerCashTableDialog((java.awt.Dialog)parentComponent, appMain);
		else if (parentComponent instanceof java.awt.Frame) return new CustomerCashTableDialog((java.awt.Frame)parentComponent, appMain);
		else return new CustomerCashTableDialog(appMain);
	}
	
	protected CustomerCashTableDialog(AppMain appMain) throws Exception {
		super(appMain, "customerCashTable.dialog");
		 // The panel is created after super(...) so getAppMain returns the instance held by the
		 // base dialog, and it must exist before initPreviewDialog receives it.
		 customerCashTablePanel = new CustomerCashTablePanel(this, getAppMain());
	     initPreviewDialog(customerCashTablePanel);
	}

	protected CustomerCashTableDialog(Dialog dialog, AppMain appMain) throws Exception {
		super(dialog, appMain, "customerCashTable.dialog");
		 customerCashTablePanel = new CustomerCashTablePanel(this, getAppMain());
	     initPreviewDialog(customerCashTablePanel);
	}

	protected CustomerCashTableDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "customerCashTable.dialog");
		 customerCashTablePanel = new CustomerCashTablePanel(this, getAppMain());
	     initPreviewDialog(customerCashTablePanel);
	}
  
    /**
     * Reloads the panel's table with the given customer on every call; the dialog is shown only
     * when hidden, so calling this on an open dialog just replaces the displayed data.
     */
    public void showCustomerDialog(ICustomer customer) throws Exception {
		DAOManager daoManager = DAOManager.sharedInstance(getAppMain());
    	daoManager.getCashDAO();
		ICustomer customerWithCashes = customer;
		customerCashTablePanel.initCustomerData(customerWithCashes);
    	if (!isVisible()) {
    		super.showPreviewDialog();
    	}
    }

	
}
