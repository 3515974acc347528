/*
 * Edits the sale-document settings in a dialog and writes them back through the DAO layer when the
 * user confirms. A factory picks the parent-dialog or standalone constructor, and both build a
 * SaleDocumentConfigPanel and hand it to the list-dialog base. The getters reach into that panel's
 * sub-panels for the number, print and window settings, and okAction stores all three before
 * closing.
 */
package pl.norlato.application.gui.document.config.saleDocument;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.ISaleDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;

public class SaleDocumentConfigDialog extends PENFListDialog {

	private SaleDocumentConfigPanel documentConfigPanel;

	/**
	 * Only a Dialog parent yields a child dialog; any other component, including null (instanceof
	 * is false for null), yields a parentless dialog.
	 */
	public static SaleDocumentConfigDialog createInstance(Component par, AppMain am) throws Exception {
		if (par instanceof Dialog) {
			return new SaleDocumentConfigDialog((Dialog) par, am);
		}
		return new SaleDocumentConfigDialog(am);
	}

	protected SaleDocumentConfigDialog(AppMain am) throws Exception {
		super(am, "saleDocumentConfig.dialog");
		initDocumentConfigDialog();
	}

	protected SaleDocumentConfigDialog(Dialog par, AppMain am) throws Exception {
		super(par, am, "saleDocumentConfig.dialog");
		initDocumentConfigDialog();
	}

	/**
	 * Runs after the superclass constructor, because the panel is built with this dialog as its
	 * parent and with getAppMain().
	 */
	protected void initDocumentConfigDialog() throws Exception {
		documentConfigPanel = new SaleDocumentConfigPanel(this, getAppMain());
		initPENFListDialog(documentConfigPanel);
	}

	public void showDialogForEdit() throws Exception {
		super.showDialogForEdit("");
	}

	public IDocumentNumberConfig getDocumentNumberConfig() {
		return documentConfigPanel.getDocumentNumberConfigPanel().getDocumentNumberConfig();
	}

	public IDocumentPrintConfigData getDocumentPrintConfigData() {
		return documentConfigPanel.getDocumentPrintConfigPanel().getDocumentPrintConfigData();
	}

	public ISaleDocumentWindowConfigData getDocumentWindowConfigData() {
		return documentConfigPanel.getDocumentConfigSalePanel().getSaleDocumentWindowConfigData();
	}

	/**
	 * Any change to the edited values enables the OK action.
	 */
	protected void valueObjectChanged() {
		okAction.setEnabled(true);
	}

	/**
	 * When the panel is disabled, all three stores are skipped but the dialog still closes. If a
	 * store throws, dispose is never reached and the dialog stays open. The number config is
	 * stored together with the number panel's actual-ID choice and value.
	 */
	protected void okAction() throws Exception {
		if (documentConfigPanel.isEnabled()) {
			DAOManager.sharedInstance(getAppMain()).getNumberDAO().storeDocumentNumberConfig(getDocumentNumberConfig(), documentConfigPanel.getDocumentNumberConfigPanel().isActualIDSelected(), documentConfigPanel.getDocumentNumberConfigPanel().getActualID());
			DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().storeDocumentPrintConfigData(getDocumentPrintConfigData());
			DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().storeDocumentWindowConfigData(getDocumentWindowConfigData());
		}
		dispose();
	}

	/**
	 * Repeats the same edit start as showDialogForEdit, with the same empty key.
	 */
	protected void resetAction() throws Exception {
		super.showDialogForEdit("");
	}

}
