/*
 * Shows an OrganizerDataPanel inside the PENFDialog base to create, edit, preview or search
 * organizer entries. Each show method prepares an IOrganizerData, hands it to the matching base
 * call, and returns whatever resultOrganizerData then holds. Only okAction assigns
 * resultOrganizerData: in find mode it is the panel's edited object, and otherwise it is the
 * object returned by the DAO's store call. The organizerData field keeps the object each show
 * method started from, so resetAction can rebuild the panel from it.
 */
package pl.norlato.application.gui.organizer.organizerData;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Date;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.organizer.IOrganizerData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IOrganizerDAO;

public class OrganizerDataDialog extends PENFDialog {

	private IOrganizerData organizerData;

	private IOrganizerData resultOrganizerData;

	private OrganizerDataPanel organizerDataPanel;
	
	/**
	 * Picks the constructor from the runtime type of the parent, checking Dialog before Frame. A
	 * null parent or any other component falls through to the constructor without an owner.
	 */
	public static OrganizerDataDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if(parentComponent instanceof Dialog){
			return new OrganizerDataDialog((Dialog)parentComponent, appMain);
		}
		if(parentComponent instanceof Frame){
			return new OrganizerDataDialog((Frame)parentComponent, appMain);
		}
		return new OrganizerDataDialog(appMain);
	}

	protected OrganizerDataDialog(AppMain appMain) throws Exception {
		super(appMain, "organizerData.dialog");
		initOrganizerDataDialog();
	}

	protected OrganizerDataDialog(Frame parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "organizerData.dialog");
		initOrganizerDataDialog();
	}

	protected OrganizerDataDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "organizerData.dialog");
		initOrganizerDataDialog();
	}
	
	/**
	 * The panel must exist before initPENFDialog, which receives it. The 10-pixel empty border is
	 * set after that call.
	 */
	protected void initOrganizerDataDialog() throws Exception {
		organizerDataPanel = new OrganizerDataPanel(this, getAppMain());
		
		initPENFDialog(organizerDataPanel);
		
		organizerDataPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	}

	public void showDialogForPreview(IOrganizerData organizerData) {
		super.showDialogForPreview(organizerData);
	}

	public IOrganizerData showDialogForNew() throws Exception {
		// A fresh instance from the organizer DAO; unlike edit mode, the panel is given this
		// object itself rather than a copy.
		organizerData = DAOManager.sharedInstance(getAppMain()).getOrganizerDAO().createOrganizerDataInstance();
		super.showDialogForNew(organizerData);
		return resultOrganizerData;
	}

	public IOrganizerData showDialogForNew(Date date) throws Exception {
		organizerData = DAOManager.sharedInstance(getAppMain()).getOrganizerDAO().createOrganizerDataInstance();
		// Pre-fills only the begin date, for example with a day the caller already has selected.
		organizerData.setBeginDate(date);
		super.showDialogForNew(organizerData);
		return resultOrganizerData;
	}

	public IOrganizerData showDialogForEdit(IOrganizerData organizerData) {
		// Keeps the caller's object and passes the panel the result of createCopy, so resetAction
		// can call createCopy again on the kept object.
		this.organizerData = organizerData;
		super.showDialogForEdit(organizerData.createCopy());
		return resultOrganizerData;
	}

	public IOrganizerData showDialogForFind() throws Exception {
		organizerData = DAOManager.sharedInstance(getAppMain()).getOrganizerDAO().createOrganizerDataInstance();
		super.showDialogForFind(organizerData);
		return resultOrganizerData;
	}

	public OrganizerDataPanel getOrganizerDataPanel() {
		return organizerDataPanel;
	}	

	public IOrganizerData getOrganizerData() {
		return organizerDataPanel.getOrganizerData();
	}

	protected void valueObjectChanged() {
		// Any change the panel reports turns the OK action on.
		okAction.setEnabled(true);
	}

	/**
	 * Find mode returns the edited criteria without storing them. Otherwise the entry is stored
	 * only while the panel is enabled, and the dialog is disposed in every case.
	 */
	protected void okAction() throws Exception {
		if (isForFind) {
			resultOrganizerData = getOrganizerData();
		}
		else if (organizerDataPanel.isEnabled()) {
			IOrganizerDAO organizerDAO = DAOManager.sharedInstance(getAppMain()).getOrganizerDAO();
			IOrganizerData organizerData = getOrganizerData();
			resultOrganizerData = organizerDAO.storeOrganizerData(organizerData);
		}
		dispose();
	}

	protected void resetAction() throws Exception {
		if (isForFind) {
			// Find mode restarts from a new empty instance. Every other mode reloads the panel
			// through the edit path with a new copy of the kept organizerData.
			super.showDialogForFind(DAOManager.sharedInstance(getAppMain()).getOrganizerDAO().createOrganizerDataInstance());
		}
		else {
			super.showDialogForEdit(organizerData.createCopy());	
		}
	}

}
