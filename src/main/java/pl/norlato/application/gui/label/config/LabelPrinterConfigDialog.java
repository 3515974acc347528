/*
 * Dialog that shows a label printer config panel for preview, new or edit, and on OK saves the
 * edited config through the label printer config DAO. Edit works on a copy of the passed config
 * while the original is kept for reset. The show methods return the result that okAction records.
 */
package pl.norlato.application.gui.label.config;

import java.awt.Component;
import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.label.ILabelPrinterConfigDAO;
import pl.norlato.dao.label.LabelPrinterConfigData;

public class LabelPrinterConfigDialog extends PENDialog {

	private LabelPrinterConfigData labelPrinterConfigData;

	private LabelPrinterConfigData resultLabelPrinterConfigData;

	private LabelPrinterConfigPanel labelPrinterConfigPanel;

	/**
	 * The dialog is owned by the parent when the parent is a Dialog; any other parent, including
	 * null, uses the AppMain-based constructor.
	 */
	public static LabelPrinterConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception {
		if (parentComponent instanceof Dialog) {
			return new LabelPrinterConfigDialog((Dialog) parentComponent, appMain);
		} else {
			return new LabelPrinterConfigDialog(appMain);
		}
	}

	protected LabelPrinterConfigDialog(AppMain appMain) throws Exception {
		super(appMain, "labelPrinterConfig.dialog");
		labelPrinterConfigPanel = new LabelPrinterConfigPanel(this, getAppMain());
		this.initPENDialog(labelPrinterConfigPanel);
	}

	protected LabelPrinterConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "labelPrinterConfig.dialog");
		labelPrinterConfigPanel = new LabelPrinterConfigPanel(this, getAppMain());
		this.initPENDialog(labelPrinterConfigPanel);
	}

	public void showDialogForPreview(LabelPrinterConfigData labelPrinterConfigData) {
		super.showDialogForPreview(labelPrinterConfigData);
	}

	/**
	 * The caller's object is not handed to the panel; the panel gets a copy. The return value is
	 * what okAction stored, or null if nothing has been stored yet.
	 */
	public LabelPrinterConfigData showDialogForEdit(LabelPrinterConfigData labelPrinterConfigData) {
		this.labelPrinterConfigData = labelPrinterConfigData;
		super.showDialogForEdit(new LabelPrinterConfigData(labelPrinterConfigData));
		return resultLabelPrinterConfigData;
	}

	public LabelPrinterConfigData showDialogForNew() {
		labelPrinterConfigData = new LabelPrinterConfigData();
		super.showDialogForNew(labelPrinterConfigData);
		return resultLabelPrinterConfigData;
	}

	public LabelPrinterConfigData getLabelPrinterConfigData() {
		return labelPrinterConfigPanel.getLabelPrinterConfigData();
	}

	protected void valueObjectChanged() {
		okAction.setEnabled(true);
	}

	protected void okAction() throws Exception {
		// A disabled panel, as in preview, skips saving and leaves the result unchanged; the
		// dialog is disposed either way.
		if (labelPrinterConfigPanel.isEnabled()) {
			ILabelPrinterConfigDAO crdConfigDAO = DAOManager.sharedInstance(getAppMain()).getLabelPrinterConfigDAO();
			LabelPrinterConfigData crdConfigData = getLabelPrinterConfigData();
			this.resultLabelPrinterConfigData = crdConfigDAO.storeLabelPrinterConfigData(crdConfigData);
		}
		dispose();
	}

	protected void resetAction() throws Exception {
		// Shows a fresh copy of the original again, dropping the edits made so far.
		super.showDialogForEdit(new LabelPrinterConfigData(labelPrinterConfigData));
	}
}
