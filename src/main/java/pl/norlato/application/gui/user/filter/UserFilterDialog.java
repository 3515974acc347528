/*
 * Modal-style editor for a UserAcceptFilter built around a single UserFilterPanel.
 * showDialogForEdit hands the superclass a copy of the given filter, so edits never touch the
 * caller's object. okAction stores the edited copy as the result, and the call then returns it.
 * resetAction reloads the panels with a new, default filter.
 */
package pl.norlato.application.gui.user.filter;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.model.user.UserAcceptFilter;

public class UserFilterDialog extends PENFListDialog {
	private UserAcceptFilter      userAcceptFilter;
	private UserAcceptFilter      resultUserAcceptFilter;
	/**
	 * This initialiser runs after the chosen superclass constructor and before initPENFListDialog,
	 * so the panel exists when it is installed.
	 */
	private UserFilterPanel userFilterPanel = new UserFilterPanel(this,getAppMain());

	/**
	 * The Dialog check comes before the Frame check; any other parent, including null, gets the
	 * ownerless constructor.
	 */
	public static UserFilterDialog createInstance(
			Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog)
			return new UserFilterDialog((Dialog) parentComponent,appMain);
		if (parentComponent instanceof Frame)
			return new UserFilterDialog((Frame) parentComponent,appMain);
		return new UserFilterDialog(appMain);
	}

	protected UserFilterDialog(AppMain appMain) throws Exception {
		super(appMain, "userFilter.dialog");
		initPENFListDialog(userFilterPanel);
	}

	protected UserFilterDialog(Frame parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain, "userFilter.dialog");
		initPENFListDialog(userFilterPanel);
	}

	protected UserFilterDialog(Dialog parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain, "userFilter.dialog");
		initPENFListDialog(userFilterPanel);
	}

	/**
	 * Edits go to the copy; the return value is whatever okAction stored by the time the
	 * superclass call returns.
	 */
	public UserAcceptFilter showDialogForEdit(UserAcceptFilter userAcceptFilter){
		this.userAcceptFilter = userAcceptFilter;
		super.showDialogForEdit(UserAcceptFilter.createCopyInstance(userAcceptFilter));
		return resultUserAcceptFilter;
	}

	public UserAcceptFilter getUserAcceptFilter() {
		return userFilterPanel.getUserAcceptFilter();
	}

	@Override
	protected void valueObjectChanged(){
		// Any edit in a subpanel enables OK.
		okAction.setEnabled(true);
	}

	@Override
	protected void okAction() throws Exception {
		// The result is captured only while the panel is enabled.
		if (userFilterPanel.isEnabled())
			this.resultUserAcceptFilter = getUserAcceptFilter();
		dispose();
	}

	@Override
	protected void resetAction() throws Exception {
		// Only the dialog's working filter is replaced by defaults; the caller's original filter
		// is left unchanged.
		super.showDialogForEdit(new UserAcceptFilter());
	}
	
	

}
