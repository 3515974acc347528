/*
 * Three-way question dialog whose result is a Boolean: true for Yes, false for No, and null when
 * neither Yes nor No ran, such as after Cancel. showConfirm builds it for the owner type, fills it
 * with a MessagePanel under the "confirm.dialog" key, shows it and returns getResult. Yes and No
 * sit in the right button panel, Cancel in the left, and Yes is the default button.
 */
package pl.norlato.application.gui.dialog;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractCancelAction;
import com.cylera.swing.action.AbstractNoAction;
import com.cylera.swing.action.AbstractYesAction;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import pl.norlato.application.base.AppMain;

public class YesNoCancelDialog extends AppButtonDialog {

	public static Boolean showConfirm(Component parentComponent, AppMain appMain, String message) throws Exception {
		// Uses the Look-and-Feel question icon as the default icon.
		return showConfirm(parentComponent, appMain, UIManager.getIcon("OptionPane.questionIcon"), message);
	}

	public static Boolean showConfirm(Component parentComponent, AppMain appMain, Icon icon, String message) throws Exception {

		YesNoCancelDialog yesNoCancelDialog;

		// Owner selection works as in CloseDialog.showMessage: a Frame, then a Dialog, otherwise
		// the main frame, which also covers a null parent.
		if (parentComponent instanceof Frame) {
			yesNoCancelDialog = new YesNoCancelDialog((Frame) parentComponent, appMain, "confirm.dialog");
		} else if (parentComponent instanceof Dialog) {
			yesNoCancelDialog = new YesNoCancelDialog((Dialog) parentComponent, appMain, "confirm.dialog");
		} else {
			yesNoCancelDialog = new YesNoCancelDialog(appMain, "confirm.dialog");
		}

		yesNoCancelDialog.initYesNoCancelDialog(icon, message);
		yesNoCancelDialog.showDialog();
		// The result is read right after showDialog returns. A dialog closed without Yes or No
		// yields null, so callers must handle null before unboxing.
		return yesNoCancelDialog.getResult();
	}

	public YesNoCancelDialog(AppMain appMain, String location) throws Exception {
		super(appMain, location);
	}

	public YesNoCancelDialog(Dialog parentComponent, AppMain appMain, String location) throws Exception {
		super(parentComponent, appMain, location);
	}

	public YesNoCancelDialog(Frame frame, AppMain appMain, String location) throws Exception {
		super(frame, appMain, location);
	}

	/**
	 * Must run once before showDialog and before showActionCodesBarCode, which dereferences all
	 * three buttons.
	 */
	protected void initYesNoCancelDialog(JPanel panel) throws Exception {
		initAppButtonDialog(panel);
		yesAction = new YesAction(getResourceLoader());
		noAction = new NoAction(getResourceLoader());
		cancelAction = new CancelAction(getResourceLoader());

		getActionCodeManager().registerAction(yesAction);
		getActionCodeManager().registerAction(noAction);
		getActionCodeManager().registerAction(cancelAction);

		yesButton = new JButtonDialog(yesAction);
		noButton = new JButtonDialog(noAction);
		cancelButton = new JButtonDialog(cancelAction);

		getMaxSizeGroup().add(yesButton).add(noButton).add(cancelButton);

		rightButtonPanel.add(noButton);
		rightButtonPanel.add(yesButton);
		leftButtonPanel.add(cancelButton);

		getRootPane().setDefaultButton(yesButton);
		registerEscapeAction(cancelAction);
	}


	protected void initYesNoCancelDialog(Icon icon, String message) throws Exception {
		MessagePanel messagePanel = new MessagePanel(icon, message);
		initYesNoCancelDialog(messagePanel);
	}

	/**
	 * Acts only when AppMain's barcode flag is set. The Yes text goes left of its icon, while the
	 * No and Cancel text go right. Preferred sizes are cleared so the size group is rebuilt from
	 * the new natural sizes.
	 */
	protected void showActionCodesBarCode() {

		if (getAppMain().isActionCodesBarcodeVisible()) {

			noButton.setIcon(getResourceLoader().getIcon("no.action.actionCode.icon"));
			noButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			noButton.setVerticalTextPosition(SwingConstants.CENTER);
			noButton.setMargin(new Insets(1, 17, 0, 17));

			yesButton.setIcon(getResourceLoader().getIcon("yes.action.actionCode.icon"));
			yesButton.setHorizontalTextPosition(SwingConstants.LEFT);
			yesButton.setVerticalTextPosition(SwingConstants.CENTER);
			yesButton.setMargin(new Insets(1, 17, 0, 17));

			cancelButton.setIcon(getResourceLoader().getIcon("cancel.action.actionCode.icon"));
			cancelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			cancelButton.setVerticalTextPosition(SwingConstants.CENTER);
			cancelButton.setMargin(new Insets(1, 17, 0, 17));

			noButton.setPreferredSize(null);
			yesButton.setPreferredSize(null);
			cancelButton.setPreferredSize(null);

			getMaxSizeGroup().clear().add(yesButton).add(noButton).add(cancelButton);

		}
	}

	public Boolean getResult() {
		return result;
	}

	public void setResult(Boolean result) {
		this.result = result;
	}

	/**
	 * setResult runs before dispose, so the value is in place when showConfirm reads it.
	 */
	protected void yesAction() throws Exception {
		setResult(true);
		dispose();
	}

	protected void noAction() throws Exception {
		setResult(false);
		dispose();
	}

	/**
	 * Does not touch result, so it keeps its prior value, which is null for a fresh dialog.
	 */
	protected void cancelAction() throws Exception {
		dispose();
	}


	/**
	 * Each of the three inner actions forwards to its matching overridable method and reports any
	 * exception through AppMain.showException. An override that fails before dispose therefore
	 * leaves the dialog open.
	 */
	protected class YesAction extends AbstractYesAction {

		public YesAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				YesNoCancelDialog.this.yesAction();
			} catch (Exception ex) {
				YesNoCancelDialog.this.getAppMain().showException(YesNoCancelDialog.this, ex);
			}
		}
	}

	protected class NoAction extends AbstractNoAction {

		public NoAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				YesNoCancelDialog.this.noAction();
			} catch (Exception ex) {
				YesNoCancelDialog.this.getAppMain().showException(YesNoCancelDialog.this, ex);
			}
		}
	}


	protected class CancelAction extends AbstractCancelAction {

		public CancelAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				YesNoCancelDialog.this.cancelAction();
			} catch (Exception ex) {
				YesNoCancelDialog.this.getAppMain().showException(YesNoCancelDialog.this, ex);
			}
		}
	}

	protected YesAction yesAction;
	protected NoAction noAction;
	protected CancelAction cancelAction;
	protected JButtonDialog yesButton;
	protected JButtonDialog noButton;
	protected JButtonDialog cancelButton;
	/**
	 * null means unanswered; using Boolean rather than boolean is what allows this third state.
	 */
	protected Boolean result = null;
}
