/*
 * Dialog that lets the user edit a RaterAcceptFilter through a RaterFilterPanel and hands back the
 * result. createInstance chooses the constructor that matches the parent window type.
 * showDialogForEdit gives the base dialog a copy made by RaterAcceptFilter.createCopyInstance and
 * then returns whatever okAction stored. resetAction reloads the panel with a newly constructed
 * RaterAcceptFilter.
 */
package pl.norlato.application.gui.rater.filter;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.application.model.rater.RaterAcceptFilter;

public class RaterFilterDialog extends PENFListDialog {
	private RaterAcceptFilter raterAcceptFilter;
	private RaterAcceptFilter resultRaterAcceptFilter;
	
	/**
	 * Created by a field initializer, which runs after the super constructor and before each
	 * constructor's initPENFListDialog call, so the panel exists when it is handed over.
	 */
	private RaterFilterPanel raterFilterPanel = new RaterFilterPanel(this, getAppMain());
	
	/**
	 * Dialog is checked first. Any other parent, including null, yields a dialog without an owner
	 * window.
	 */
	public static RaterFilterDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new RaterFilterDialog((Dialog)parentComponent, appMain);
		} else if (parentComponent instanceof Frame) {
			return new RaterFilterDialog((Frame)parentComponent, appMain);
		} else {
			return new RaterFilterDialog(appMain);
		}			
	}
	
	protected RaterFilterDialog(AppMain appMain) throws Exception {
		super(appMain, "raterFilter.dialog");
		initPENFListDialog(raterFilterPanel);
	}
	
	protected RaterFilterDialog(Frame parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "raterFilter.dialog");
		initPENFListDialog(raterFilterPanel);
	}
	
	protected RaterFilterDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "raterFilter.dialog");
		initPENFListDialog(raterFilterPanel);
	}
	
	public RaterAcceptFilter showDialogForEdit(RaterAcceptFilter raterAcceptFilter) {
		this.raterAcceptFilter = raterAcceptFilter;
		// The base dialog edits the object from createCopyInstance, not the argument, so the
		// caller's filter is not passed to the panel.
		super.showDialogForEdit(RaterAcceptFilter.createCopyInstance(raterAcceptFilter));
		// Stays null unless okAction stored a filter, so a null return means the dialog ended
		// without an accepted result.
		return resultRaterAcceptFilter;
	}

	public RaterAcceptFilter getRaterAcceptFilter() {
		return raterFilterPanel.getRaterAcceptFilter();
	}

	/**
	 * Any change reported by the panel enables the OK action.
	 */
	protected void valueObjectChanged() {
		okAction.setEnabled(true);
	}
	
	/**
	 * The result is taken only when the panel is enabled. The dialog is disposed in both cases.
	 */
	protected void okAction() throws Exception {
		if (raterFilterPanel.isEnabled())
			resultRaterAcceptFilter = getRaterAcceptFilter();
		dispose();
	}

	/**
	 * Starts editing again from a newly constructed RaterAcceptFilter, dropping the current
	 * settings.
	 */
	protected void resetAction() throws Exception {
		super.showDialogForEdit(new RaterAcceptFilter());
	}

	
}
