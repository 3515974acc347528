/*
 * Dialog with a single close button. initCloseDialog lays out the content through
 * initAppButtonDialog, then adds one button that is both the Swing default button and the
 * registered escape action. The static showMessage, showWarning and showError helpers build the
 * dialog for the given owner type, pick an icon and show it. Closing runs closeAction, which
 * disposes the dialog.
 */
package pl.norlato.application.gui.dialog;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.UIManager;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractCloseAction;

/**
 * Диалог закрытия
 */
public class CloseDialog extends AppButtonDialog {

	public CloseDialog(AppMain appMain, String location) throws Exception {
		super(appMain, location);
	}

	public CloseDialog(Dialog parentComponent, AppMain appMain, String location) throws Exception {
		super(parentComponent, appMain, location);
	}

	public CloseDialog(Frame frame, AppMain appMain, String location) throws Exception {
		super(frame, appMain, location);
	}

	/**
	 * Call once after construction and before showDialog. It depends on location and on the
	 * inherited right button panel.
	 */
	public void initCloseDialog(JPanel panel) throws Exception {
		initAppButtonDialog(panel);
		closeAction = new CloseAction(getResourceLoader());
		closeButton = new JButtonDialog(closeAction);

		rightButtonPanel.add(closeButton);

		getRootPane().setDefaultButton(closeButton);

		registerEscapeAction(closeAction);
	}


	protected void initCloseDialog(Icon icon, String message) throws Exception {
		MessagePanel messagePanel = new MessagePanel(icon, message);
		initCloseDialog(messagePanel);
	}



	/**
	 * Overridable close hook. Any exception it throws is reported through AppMain.showException
	 * instead of leaving the event handler.
	 */
	protected void closeAction() {	
		dispose();
	}

	protected class CloseAction extends AbstractCloseAction {

		public CloseAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			try {
				CloseDialog.this.closeAction();
			} catch (Exception ex) {
				CloseDialog.this.getAppMain().showException(CloseDialog.this, ex);
			}
		}
	}

	protected CloseAction closeAction;
	protected JButtonDialog closeButton;

	protected static void showMessage(Component parentComponent, AppMain appMain, String location, String message, String uiIconLocation) throws Exception {
		CloseDialog closeDialog;
		// A Frame or Dialog parent becomes the owner. Anything else, including null, falls back to
		// the main application frame.
		if (parentComponent instanceof Frame) {
			closeDialog = new CloseDialog((Frame) parentComponent, appMain, location);
		} else if (parentComponent instanceof Dialog) {
			closeDialog = new CloseDialog((Dialog) parentComponent, appMain, location);
		} else {
			closeDialog = new CloseDialog(appMain, location);
		}
		// The icon lookup tries location + ".icon" first, for example "warning.dialog.icon" for
		// showWarning. It falls back to the Look-and-Feel icon stored under uiIconLocation.
		Icon icon = appMain.getResourceLoader().getIcon(location + ".icon");
		if (icon == null)
			icon = UIManager.getIcon(uiIconLocation);
		closeDialog.initCloseDialog(icon, message);
		closeDialog.showDialog();
	}

	public static void showMessage(Component parentComponent, AppMain appMain, String message) throws Exception {
		showMessage(parentComponent, appMain, "message.dialog", message, "OptionPane.informationIcon");
	}

	public static void showWarning(Component parentComponent, AppMain appMain, String message) throws Exception {
		showMessage(parentComponent, appMain, "warning.dialog", message, "OptionPane.warningIcon");
	}

	public static void showError(Component parentComponent, AppMain appMain, String message) throws Exception {
		showMessage(parentComponent, appMain, "error.dialog", message, "OptionPane.errorIcon");
	}
}
