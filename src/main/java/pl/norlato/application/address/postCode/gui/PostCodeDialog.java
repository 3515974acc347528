/*
 * Dialog that wraps a PostCodePanel and returns the address the user picks. createInstance chooses
 * a Dialog parent, a Frame parent or no parent. Editing works on a copy while the original is kept
 * for reset. The show methods return resultPostCodeAddressData, which is assigned only in
 * okAction, and the OK action is enabled only while the panel holds a value.
 */
package pl.norlato.application.address.postCode.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import pl.norlato.application.address.postCode.model.IPostCodeAddressData;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;

public class PostCodeDialog extends PENDialog {

	private IPostCodeAddressData postCodeAddressData;
	private IPostCodeAddressData resultPostCodeAddressData;
	private PostCodePanel postCodePanel;

	/**
	 * A Dialog parent is tested first, then a Frame. Any other component, or null, gives a dialog
	 * with no owner.
	 */
	public static PostCodeDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof java.awt.Dialog) {
			return new PostCodeDialog((java.awt.Dialog)parentComponent, appMain);
		}
		if (parentComponent instanceof java.awt.Frame) {
			return new PostCodeDialog((java.awt.Frame)parentComponent, appMain);
		}
		return new PostCodeDialog(appMain);
	}

	protected PostCodeDialog(AppMain appMain) throws Exception {
		super(appMain, "article.dialog");
		postCodePanel = new PostCodePanel(this, getAppMain());
		initPENDialog(postCodePanel);
		postCodePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	protected PostCodeDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "article.dialog");
		postCodePanel = new PostCodePanel(this, getAppMain());
		initPENDialog(postCodePanel);
		postCodePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	protected PostCodeDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "article.dialog");
		postCodePanel = new PostCodePanel(this, getAppMain());
		initPENDialog(postCodePanel);
		postCodePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public void showDialogForPreview(IPostCodeAddressData postCodeAddressData){
		super.showDialogForPreview(postCodeAddressData);
	}

	/**
	 * Passes null, so the panel starts without a value.
	 */
	public IPostCodeAddressData showDialogForNew() throws Exception {
		super.showDialogForNew(null);
		return resultPostCodeAddressData;
	}

	/**
	 * The panel gets a copy, and the original is kept for resetAction. postCodeAddressData must
	 * not be null, because createCopy is called on it.
	 */
	public IPostCodeAddressData showDialogForEdit(IPostCodeAddressData postCodeAddressData){
		this.postCodeAddressData = postCodeAddressData;
		super.showDialogForEdit(postCodeAddressData.createCopy());
		return resultPostCodeAddressData;
	}

	public PostCodePanel getPostCodePanel(){
		return postCodePanel;
	}

	public IPostCodeAddressData getPostCodeAddressData(){
		return postCodePanel.getPostCodeAddressData();
	}

	/**
	 * OK is possible only once the panel has matched a post code to an address.
	 */
	protected void valueObjectChanged(){
		okAction.setEnabled(getPostCodeAddressData() != null);
	}

	protected void okAction() throws Exception {
		// A disabled panel closes the dialog without storing a result.
		if (postCodePanel.isEnabled()) {
			resultPostCodeAddressData = getPostCodeAddressData();
		}
		dispose();
	}

	/**
	 * Requires an earlier showDialogForEdit, because that is the only place postCodeAddressData is
	 * set. Each reset loads a fresh copy of the original.
	 */
	protected void resetAction() throws Exception {
		super.showDialogForEdit(postCodeAddressData.createCopy());
	}
}
