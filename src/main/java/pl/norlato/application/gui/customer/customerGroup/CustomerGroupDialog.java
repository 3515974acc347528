package pl.norlato.application.gui.customer.customerGroup;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Collection;

import melrovel.pl.norlato.data.customer.ICustomerGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.ICustomerDAO;

/**
 * Dialog for customerGroup
 *
 */
public class CustomerGroupDialog extends PENFListDialog {
	/**
	 * customer group
	 */
	private ICustomerGroup customerGroup;

	/**
	 * result customer group (when dialog closed with OK)
	 */
	private ICustomerGroup resultCustomerGroup;

	/**
	 * CustomerGroup panel
	 */
	private CustomerGroupPanel customerGroupPanel;

	/**
	 * @param parentComponent 
	 * @param appMain 
	 * @return new instance
	 * @throws Exception 
	 */
	public static CustomerGroupDialog createDialog(Component parentComponent, AppMain appMain) throws Exception {
		// A parent that is a Dialog is passed on as owner so the new dialog stacks above it; any
		// other parent, including null, gets an unowned dialog.
		if (parentComponent instanceof Dialog) {
			return new CustomerGroupDialog((Dialog) parentComponent, appMain);
		}
		return new CustomerGroupDialog(appMain);
	}

	/**
	 * Constructor
	 *
	 * @param appMain app main
	 * @throws Exception 
	 */
	protected CustomerGroupDialog(AppMain appMain) throws Exception {
		super(appMain, "customerGroup.dialog");
		initCustomerGroupDialog();
	}

	/**
	 * Constructor
	 *
	 * @param appMain app main
	 * @param parentComponent parent
	 * @throws Exception 
	 */
	protected CustomerGroupDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "customerGroup.dialog");
		initCustomerGroupDialog();
	}

	/**
	 * initialize CustomerGroupDialog
	 * @throws Exception 
	 */
	protected void initCustomerGroupDialog() throws Exception {
		// The panel must exist before initPENFListDialog, which receives it as the dialog's
		// content.
		customerGroupPanel = CustomerGroupPanel.createInstance(this, getAppMain());
		initPENFListDialog(customerGroupPanel);
	}

	/**
	 * show dialog for preview
	 *
	 * @param customerGroup previewed customer group
	 */
	public void showDialogForPreview(ICustomerGroup customerGroup) {
		super.showDialogForPreview(customerGroup);
	}

	/**
	 * show dialog for edit
	 *
	 * @param customerGroup customer group edited
	 * @return edited CustomerGroup, when dialog closed with OK, or null when closed with Cancel
	 */
	public ICustomerGroup showDialogForEdit(ICustomerGroup customerGroup) {
		this.customerGroup = customerGroup;
		// The panel edits a copy, so Cancel leaves the caller's object untouched; the original is
		// kept in customerGroup for resetAction.
		super.showDialogForEdit(customerGroup.createCopy());
		// Stays null unless okAction stored the group; a dialog reused after an earlier OK still
		// holds the earlier result.
		return resultCustomerGroup;
	}

	/**
	 * show dialog for new
	 *
	 * @param parentCustomerGroup parent of the new customer group
	 * @return edited CustomerGroup, when dialog closed with OK, or null when closed with Cancel
	 * @throws Exception 
	 */
	public ICustomerGroup showDialogForNew(ICustomerGroup parentCustomerGroup) throws Exception {
		// Throws NullPointerException if getAppMain() or the DAO lookup yields null.
		this.customerGroup = DAOManager.sharedInstance(getAppMain()).getCustomerDAO().createCustomerGroupInstance(parentCustomerGroup);
		super.showDialogForNew(this.customerGroup);
		return resultCustomerGroup;
	}

	/**
	 * @return Returns the customerGroup.
	 */
	public ICustomerGroup getCustomerGroup() {
		// Returns the object the panel is editing (the copy or the new instance), not the field
		// set by showDialogForEdit.
		return customerGroupPanel.getCustomerGroup();
	}

	/**
	 * enables OK action when the edited object changes
	 */
	protected void valueObjectChanged() {
		okAction.setEnabled(true);
	}

	/**
	 * stores the customer group (asking first when its name is not unique) and closes the dialog
	 */
	protected void okAction() throws Exception {
		// With the panel disabled (preview), nothing is stored and the dialog just closes.
		if (customerGroupPanel.isEnabled()) {
			ICustomerDAO customerDAO = DAOManager.sharedInstance(getAppMain()).getCustomerDAO();
			ICustomerGroup customerGroup = getCustomerGroup();
			Collection collection = customerDAO.getAbstractEntityCMByName(customerGroup.getName());
			// Another entity already has this name when the lookup finds any entry whose id
			// differs from this group's; a match on its own id is not a duplicate.
			if (collection != null && collection.size() > 0
				&& !customerDAO.containsAbstractEntityCM(collection, customerGroup.getId())) {
				if (!getAppMain().showConfirm(this, getResourceLoader().getText("name.unique.question"))) {
					// Declining keeps the dialog open and stores nothing.
					return;
				}
			}
			resultCustomerGroup = customerDAO.storeCustomerGroup(customerGroup);
		}
		dispose();
	}

	/**
	 * restores a copy of the originally edited customer group
	 */
	protected void resetAction() throws Exception {
		// Copies the original again, so a reset never hands out the object the user already
		// changed.
		super.showDialogForEdit(customerGroup.createCopy());
	}
}
