/*
 * An OK/Cancel dialog that wraps a CustomerChooserPanel and returns the customer confirmed with
 * OK. createInstance picks the constructor that matches the parent's type.
 * showDialogChooseCustomer seeds the panel, clears the previous result and shows the dialog. It
 * then returns what okAction stored, or null if OK never succeeded.
 */
package pl.norlato.application.gui.customer.comp;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.customer.ICustomer;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

public class CustomerChooserDialog extends OKCancelDialog {
	/**
	 * Set only by a successful okAction and reset to null at the start of every
	 * showDialogChooseCustomer call.
	 */
	private ICustomer resultCustomer;
	private CustomerChooserPanel customerChooserPanel;

	public static CustomerChooserDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		// A parent that is neither a Dialog nor a Frame, including null, leads to the constructor
		// that takes no owner window.
		if (parentComponent instanceof Dialog) {
			return new CustomerChooserDialog((Dialog) parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new CustomerChooserDialog((Frame) parentComponent, appMain);
		} else {
			return new CustomerChooserDialog(appMain);
		}
	}

	public CustomerChooserDialog(AppMain appMain) throws Exception {
		super(appMain, "customerChooser.dialog");

		customerChooserPanel = new CustomerChooserPanel(this, getAppMain());

		initOKCancelDialog(customerChooserPanel);
		customerChooserPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public CustomerChooserDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "customerChooser.dialog");

		customerChooserPanel = new CustomerChooserPanel(this, getAppMain());

		initOKCancelDialog(customerChooserPanel);
		customerChooserPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public CustomerChooserDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "customerChooser.dialog");

		customerChooserPanel = new CustomerChooserPanel(this, getAppMain());

		initOKCancelDialog(customerChooserPanel);
		customerChooserPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public ICustomer showDialogChooseCustomer(ICustomer customer) throws Exception {
		if (customer != null) {
			// A null customer leaves the panel's current selection as it is.
			customerChooserPanel.setInitialCustomer(customer);
		}
		resultCustomer = null;

		super.showDialog();

		return resultCustomer;
	}

	public ICustomer getCustomer() {
		return customerChooserPanel.getSelectedCustomer();
	}

	/**
	 * With nothing selected, OK shows a warning and keeps the dialog open; otherwise the choice is
	 * stored and the dialog is disposed.
	 */
	protected void okAction() throws Exception {

		ICustomer customer = getCustomer();
		if (customer == null) {
			getAppMain().showWarning(this,
					getResourceLoader().getText("customerChooser.dialog.customer.warning"));
		} else {
			resultCustomer = customer;

			dispose();
		}
	}

}
