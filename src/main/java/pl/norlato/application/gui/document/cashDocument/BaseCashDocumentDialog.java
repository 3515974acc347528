/*
 * Dialog base that wraps a BaseCashDocumentPanel and shows a cash document for entry. Subclasses
 * pass their panel to initCashDocumentDialog. showDialogForNew then keeps the document, shows the
 * dialog and returns resultDocument, which this class never assigns. Before saving,
 * askBeforeSaving looks up the window configuration for the document's class and may ask for a
 * yes/no confirmation.
 */
package pl.norlato.application.gui.document.cashDocument;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.data.cash.ICashableDocument;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.application.gui.document.comp.DocumentYesNoDialog;
import pl.norlato.dao.DAOManager;

public abstract class BaseCashDocumentDialog extends PENDialog {
	/**
	 * Set by showDialogForNew; askBeforeSaving uses its runtime class to look up the
	 * configuration, so it must be set first.
	 */
	protected ICashableDocument document;
	protected ICashableDocument resultDocument;
	protected BaseCashDocumentPanel cashDocumentPanel;

	protected BaseCashDocumentDialog(AppMain appMain) throws Exception {
		super(appMain, "shopCash.dialog");
	}

	protected BaseCashDocumentDialog(Dialog dialog, AppMain appMain) throws Exception {
		super(dialog, appMain, "shopCash.dialog");
	}

	protected BaseCashDocumentDialog(Frame frame, AppMain appMain) throws Exception {
		super(frame, appMain, "shopCash.dialog");
	}

	/**
	 * The panel is stored before initPENDialog runs, and the border and button colours are applied
	 * after it.
	 */
	protected void initCashDocumentDialog(BaseCashDocumentPanel cashDocumentPanel) {
		this.cashDocumentPanel = cashDocumentPanel;
		initPENDialog(cashDocumentPanel);

		cashDocumentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 5));
		showActionCodesBarCode();

		cancelButton.setBackground(Color.red);
		okButton.setBackground(Color.green);
	}

	protected ICashableDocument showDialogForNew(ICashableDocument document) {
		titlePanel.setTitle(getResourceLoader().getText("shopCash.dialog.north.title.kp"));
		this.document = document;
		super.showDialogForNew(document);
		return resultDocument;
	}

	@Override
    protected void valueObjectChanged() {
    	// Any value change enables OK, and this class never disables it again.
    	okAction.setEnabled(true);
    }
	
    @Override
	protected void resetAction() throws Exception {
	}

	/**
	 * If the configuration cannot be loaded, the error is printed and saving goes ahead without
	 * asking.
	 */
	protected boolean askBeforeSaving() {
		try {
			IDocumentWindowConfigData documentWindowConfigData = 
				DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().getDocumentWindowConfigData(document.getClass());
			
			return askBeforeSaving(documentWindowConfigData);
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}
	
	/**
	 * With no configuration, or with the confirmation flag off, saving proceeds. Only a declined
	 * confirmation returns false.
	 */
	protected boolean askBeforeSaving(IDocumentWindowConfigData documentWindowConfigData) {
		if(documentWindowConfigData == null)
			return true;

		if (documentWindowConfigData.isDocumentShowConfirm() && !DocumentYesNoDialog.showConfirm(
				getParentComponent(), getAppMain(), getResourceLoader().getText("document.confirm.message")))
			return false;

		return true;
	}
}
