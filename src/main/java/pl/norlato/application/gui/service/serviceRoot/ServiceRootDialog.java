/*
 * Edits a service group by handing a copy to the embedded ServiceRootPanel. okAction stores the
 * panel's current group through the service DAO and keeps what the DAO returns. resetAction
 * reloads a fresh copy of the original, so edits never touch the caller's object directly.
 */
package pl.norlato.application.gui.service.serviceRoot;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.shop.IServiceGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IServiceDAO;

public class ServiceRootDialog extends PENFListDialog {

	/**
	 * The original passed to showDialogForEdit, kept so that resetAction can throw away edits by
	 * loading a new copy of it.
	 */
	private IServiceGroup serviceGroup;

	private IServiceGroup resultServiceGroup;

	private ServiceRootPanel serviceRootPanel = new ServiceRootPanel(this, getAppMain());

	public static ServiceRootDialog createDialog(Component aComponent, AppMain anAppMain) throws Exception {
		if (aComponent instanceof Dialog) {
			return new ServiceRootDialog((Dialog) aComponent, anAppMain);
		} else {
			return new ServiceRootDialog(anAppMain);
		}
	}

	protected ServiceRootDialog(AppMain anAppMain) throws Exception {
		super(anAppMain, "serviceGroup.dialog");
		initPENFListDialog(serviceRootPanel);
	}

	protected ServiceRootDialog(Dialog parentDialog, AppMain anAppMain) throws Exception {
		super(parentDialog, anAppMain, "serviceGroup.dialog");
		initPENFListDialog(serviceRootPanel);
	}

	public void showDialogForPreview(IServiceGroup service) {
		super.showDialogForPreview(service);
	}

	public IServiceGroup showDialogForEdit(IServiceGroup serviceGroup) {
		this.serviceGroup = serviceGroup;
		// Edits go into a copy. The value returned is whatever okAction last stored in
		// resultServiceGroup, read once the superclass call returns.
		super.showDialogForEdit(serviceGroup.createCopy());
		return resultServiceGroup;
	}

	public IServiceGroup getServiceGroup() {
		return serviceRootPanel.getServiceGroup();
	}

	protected void valueObjectChanged() {
		// Any change enables OK; no validation is done here.
		okAction.setEnabled(true);
	}

	protected void okAction() throws Exception {
		// Nothing is stored while the panel is disabled, and the dialog is disposed either way.
		if (serviceRootPanel.isEnabled()) {
			IServiceDAO serviceDAO = DAOManager.sharedInstance(getAppMain()).getServiceDAO();
			IServiceGroup serviceGroup = getServiceGroup();
			resultServiceGroup = serviceDAO.storeServiceGroup(serviceGroup);
		}

		dispose();
	}

	protected void resetAction() throws Exception {
		super.showDialogForEdit(serviceGroup.createCopy());
	}

}
