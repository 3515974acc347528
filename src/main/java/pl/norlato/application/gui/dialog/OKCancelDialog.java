/*
 * Confirm/cancel dialog built on AppButtonDialog. initOKCancelDialog lays out the content, creates
 * both actions, registers them with the action code manager and places Cancel, then OK, in the
 * right button panel. OK is the default button and cancelAction is registered as the escape
 * action. After the dialog closes, callers read isResult; of the shown methods, only okAction sets
 * it to true.
 */
package pl.norlato.application.gui.dialog;

import com.cylera.swing.JButtonDialog;
import com.cylera.swing.ResourceLoader;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.action.AbstractCancelAction;
import pl.norlato.application.base.action.AbstractOKAction;

/**
 * Класс <code>OKCancelDialog</code> описывает тип диалога с кнопками подтверждения/отмены
 * 
 * 
 */
public class OKCancelDialog extends AppButtonDialog {


	/**
	 * Конструктор класса <code>OKCancelDialog</code>
	 * 
	 * @param appMain
	 *          ссылка на класс главного окна приложения
	 * @param location
	 *          наименование pages ключа в файле ресурсов
	 */
	public OKCancelDialog(AppMain appMain, String location) throws Exception {
		super(appMain,  location);
	}

	public OKCancelDialog(Dialog parentComponent, AppMain appMain, String location) throws Exception {
		super(parentComponent, appMain, location);
	}

	public OKCancelDialog(Frame frame, AppMain appMain, String location) throws Exception {
		super(frame, appMain, location);
	}

	/**
	 * Call once after construction and before showing. It reads location and fills okButton and
	 * cancelButton, which showActionCodesBarCode later uses.
	 */
	public void initOKCancelDialog(JPanel panel) throws Exception {

		initAppButtonDialog(panel);

		okAction = new OKAction(getResourceLoader());
		cancelAction = new CancelAction(getResourceLoader());

		getActionCodeManager().registerAction(okAction);
		getActionCodeManager().registerAction(cancelAction);

		okButton = new JButtonDialog(okAction);
		cancelButton = new JButtonDialog(cancelAction);


		getMaxSizeGroup().add(okButton).add(cancelButton);

		rightButtonPanel.add(cancelButton);
		rightButtonPanel.add(okButton);

		getRootPane().setDefaultButton(okButton);
		registerEscapeAction(cancelAction);
	}


	protected void initOKCancelDialog(Icon icon, String message) throws Exception {
		MessagePanel messagePanel = new MessagePanel(icon, message);
		initOKCancelDialog(messagePanel);
	}

	/**
	 * Acts only when AppMain's barcode flag is on. Each button gets its action-code icon, with the
	 * OK text left of its icon and the Cancel text right of it. Preferred sizes are reset to null
	 * so the rebuilt size group measures the new natural sizes. initOKCancelDialog must have run
	 * first.
	 */
	protected void showActionCodesBarCode() {

		if (getAppMain().isActionCodesBarcodeVisible()) {

			okButton.setIcon(getResourceLoader().getIcon("ok.action.actionCode.icon"));
			okButton.setHorizontalTextPosition(SwingConstants.LEFT);
			okButton.setVerticalTextPosition(SwingConstants.CENTER);
			okButton.setMargin(new Insets(1, 17, 0, 17));

			cancelButton.setIcon(getResourceLoader().getIcon("cancel.action.actionCode.icon"));
			cancelButton.setHorizontalTextPosition(SwingConstants.RIGHT);
			cancelButton.setVerticalTextPosition(SwingConstants.CENTER);
			cancelButton.setMargin(new Insets(1, 17, 0, 17));

			okButton.setPreferredSize(null);
			cancelButton.setPreferredSize(null);

			getMaxSizeGroup().clear().add(okButton).add(cancelButton);

		}
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public class OKAction extends AbstractOKAction {

		public OKAction(ResourceLoader resourceLoader) throws Exception {
			super(resourceLoader);
			setEnabled(true);
		}

		/**
		 * Exceptions from okAction are shown through AppMain.showException with this dialog as
		 * parent. If the exception comes before dispose, the dialog stays open.
		 */
		public void actionPerformed(ActionEvent e) {
			try {
				OKCancelDialog.this.okAction();
			} catch (Exception ex) {
				OKCancelDialog.this.getAppMain().showException(OKCancelDialog.this, ex);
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
				OKCancelDialog.this.cancelAction();
			} catch (Exception ex) {
				OKCancelDialog.this.getAppMain().showException(OKCancelDialog.this, ex);
			}
		}
	}

	/**
	 * Метод обработчик действия нажатия на кнопку "OK"
	 */
	protected void okAction() throws Exception {
		// The result is set before dispose, so it is already true when a caller reads it after the
		// dialog closes.
		setResult(true);
		dispose();
	}

	/**
	 * Метод обработчик действия нажатия на кнопку "Cancel"
	 */
	protected void cancelAction() throws Exception {
		// Leaves result untouched, so it stays false unless something else sets it.
		dispose();
	}

	/**
	 * Действие нажатия кнопки "OK"
	 */
	protected OKAction okAction;

	/**
	 * Действие нажатия кнопки "Cancel"
	 */
	protected CancelAction cancelAction;

	/**
	 * Кнопка OK
	 */
	protected JButtonDialog okButton;

	/**
	 * Кнопка Отмена
	 */
	protected JButtonDialog cancelButton;

	/**
	 * Результат работы диалога
	 */
	protected boolean result = false;
}
