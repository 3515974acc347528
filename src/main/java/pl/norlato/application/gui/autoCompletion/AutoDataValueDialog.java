/*
 * Dialog that edits one string through AutoDataValuePanel and hands back the accepted text.
 * showDialogForNew and showDialogForEdit call the base show method and then return resultValue,
 * which stays null unless okAction ran while the dialog was enabled. OK is enabled only while the
 * trimmed text is non-empty.
 */
package pl.norlato.application.gui.autoCompletion;

import com.cylera.swing.util.StringUtil;

import java.awt.Dialog;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFDialog;

public class AutoDataValueDialog extends PENFDialog {

	private String value;

	private String resultValue;

	/**
	 * Field initialisers run after the super constructor returns, so getAppMain() is already
	 * usable and the panel exists before initPENFDialog.
	 */
	private AutoDataValuePanel autoDataValuePanel = new AutoDataValuePanel(this, getAppMain());

	public AutoDataValueDialog(AppMain appMain) throws Exception {
		super(appMain, "autoDataValue.dialog");

		initPENFDialog(autoDataValuePanel);
	}

	public AutoDataValueDialog(Dialog parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain, "autoDataValue.dialog");

		initPENFDialog(autoDataValuePanel);
	}

	public String showDialogForEdit(String value) {
		this.value = value;
		super.showDialogForEdit(value);
		return resultValue;
	}

	public String showDialogForNew() {
		super.showDialogForNew(null);
		return resultValue;
	}

	@Override
	protected void valueObjectChanged() {
		super.valueObjectChanged();

		// getValue trims, so text of only spaces becomes empty and keeps OK disabled.
		okAction.setEnabled(!StringUtil.isEmpty(autoDataValuePanel.getValue()));
	}

	@Override
	protected void okAction() throws Exception {
		// A disabled dialog leaves resultValue null, so the caller treats it like a cancel.
		if (isEnabled()) {
			resultValue = autoDataValuePanel.getValue();
		}
		dispose();
	}

	@Override
	protected void resetAction() throws Exception {
		// Restores the stored value field.
		super.showDialogForEdit(value);
	}
}
