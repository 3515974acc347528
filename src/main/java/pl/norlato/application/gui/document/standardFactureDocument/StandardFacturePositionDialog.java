/*
 * Shows a StandardFacturePositionPanel in a dialog to create, edit or preview one position of a
 * standard facture document. showDialogForNew builds a fresh position through the DAO and links it
 * to the given document. showDialogForEdit keeps the caller's object in standardFacturePosition
 * and gives the panel only a copy. okAction requires a name and stores the panel's object in
 * resultStandardFacturePosition, which the show methods return; resetAction reloads a new copy of
 * the kept object.
 */
package pl.norlato.application.gui.document.standardFactureDocument;

import com.cylera.common.string.StringUtil;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.facture.IStandardFactureDocument;
import melrovel.pl.norlato.data.facture.IStandardFacturePosition;
import melrovel.pl.norlato.data.util.TaxUtil;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;

public class StandardFacturePositionDialog extends PENDialog {
	private IStandardFacturePosition standardFacturePosition;
	private IStandardFacturePosition resultStandardFacturePosition;
	/**
	 * Field initializers run after the superclass constructor, so getAppMain() already answers
	 * here, and the panel exists before every constructor hands it to initPENDialog.
	 */
	private StandardFacturePositionPanel standardFacturePositionPanel = new StandardFacturePositionPanel(this,getAppMain());
	
	/**
	 * A null or any other component falls through both instanceof tests to the ownerless
	 * constructor.
	 */
	public static StandardFacturePositionDialog createInstance(Component c, AppMain appMain) throws Exception {
		if (c instanceof Dialog)
			return new StandardFacturePositionDialog((Dialog)c,appMain);
		if (c instanceof Frame)
			return new StandardFacturePositionDialog((Frame)c,appMain);
		else
			return new StandardFacturePositionDialog(appMain);
	}
	protected StandardFacturePositionDialog(AppMain appMain) throws Exception {
		super(appMain,"standardFacturePosition.dialog");
		initPENDialog(standardFacturePositionPanel);
		standardFacturePositionPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	}
	protected StandardFacturePositionDialog(Frame f,AppMain appMain) throws Exception {
		super(f,appMain,"standardFacturePosition.dialog");
		initPENDialog(standardFacturePositionPanel);
		standardFacturePositionPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	}
	protected StandardFacturePositionDialog(Dialog d,AppMain appMain) throws Exception {
		super(d,appMain,"standardFacturePosition.dialog");
		initPENDialog(standardFacturePositionPanel);
		standardFacturePositionPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
	}	
	
	public void showDialogForPreview(IStandardFacturePosition s) {
		super.showDialogForPreview(s);
	}	
	public IStandardFacturePosition showDialogForNew(final IStandardFactureDocument doc) throws Exception {
		// Kept so resetAction can copy it later; unlike the edit path, the panel edits this object
		// itself.
		standardFacturePosition = DAOManager.sharedInstance(getAppMain()).getDocumentDAO().createStandardFacturePositionInstance(TaxUtil.VAT_DEFAULT,null,null,null,1,Boolean.FALSE,0,0,100);
		standardFacturePosition.setStandardFactureDocument(doc);
		super.showDialogForNew(standardFacturePosition);
		// Only okAction sets the result, so this is whatever it last stored, or null if it never
		// stored one.
		return resultStandardFacturePosition;
	}	
	public IStandardFacturePosition showDialogForEdit(IStandardFacturePosition s) {
		this.standardFacturePosition = s;
		super.showDialogForEdit(s.createCopy());
		return resultStandardFacturePosition;
	}	
	public IStandardFacturePosition getStandardFacturePosition() { return getStandardFacturePositionPanel().getStandardFacturePosition(); }
	public StandardFacturePositionPanel getStandardFacturePositionPanel() { return standardFacturePositionPanel; }
	
	protected void valueObjectChanged() { okAction.setEnabled(true); }
	
	protected void okAction() throws Exception {
		// A disabled panel is neither validated nor stored, so OK just closes the dialog.
		if (standardFacturePositionPanel.isEnabled()) {
			IStandardFacturePosition s = getStandardFacturePosition();
			// A missing name warns and returns before dispose(), so the dialog stays open for
			// correction.
			if (StringUtil.isEmpty(s.getName())) {
				getAppMain().showWarning(this,getResourceLoader().getText("standardFacturePosition.dialog.name.warning"));
				return;
			}
			resultStandardFacturePosition=s;
		}
		dispose();
	}
	protected void resetAction() throws Exception {
		// For an edit the copied object is the caller's untouched original, so the panel's changes
		// are dropped.
		super.showDialogForEdit(standardFacturePosition.createCopy());
	}

}
