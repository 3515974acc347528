/*
 * Wraps FindByCodePanel in an OK/Cancel dialog and hands back the object it settles on.
 * createInstance picks a constructor from the parent's type, and each constructor installs the
 * panel the same way. showDialogForFind shows the dialog and then returns resultObject, which only
 * okAction fills in. The panel closes the dialog itself after a successful lookup by calling
 * okAction.
 */
package pl.norlato.application.gui.findByCode;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.dialog.OKCancelDialog;

public class FindByCodeDialog extends OKCancelDialog {

	private Object resultObject;
	private FindByCodePanel findByCodePanel = new FindByCodePanel(this, getAppMain());

	/**
	 * A Dialog parent is tested before Frame; any other component, null included, yields a dialog
	 * with no owner window.
	 */
	public static FindByCodeDialog createInstance(Component parentComponent,
                                                  AppMain appMain)
			throws Exception {
		if (parentComponent instanceof Dialog) {
			return new FindByCodeDialog((Dialog)parentComponent, appMain);
		}
		else if (parentComponent instanceof Frame) {
			return new FindByCodeDialog((Frame)parentComponent, appMain);
		}
		else {
			return new FindByCodeDialog(appMain);
		}
	}

	protected FindByCodeDialog(AppMain appMain)
			throws Exception {
		super(appMain, "findByNumber.dialog");
		initOKCancelDialog(findByCodePanel);
		findByCodePanel.setBorder(javax.swing.BorderFactory.
										   createEmptyBorder(5, 10, 5, 10));

	}

	protected FindByCodeDialog(Frame parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain, "findByNumber.dialog");
		initOKCancelDialog(findByCodePanel);
		findByCodePanel.setBorder(javax.swing.BorderFactory.
										   createEmptyBorder(5, 10, 5, 10));

	}

	protected FindByCodeDialog(Dialog parentComponent, AppMain appMain)
			throws Exception {
		super(parentComponent, appMain, "findByNumber.dialog");
		initOKCancelDialog(findByCodePanel);
		findByCodePanel.setBorder(javax.swing.BorderFactory.
										   createEmptyBorder(5, 10, 5, 10));
	}

    public Object showDialogForFind() throws Exception{

		super.showDialog();
        // Stays null unless okAction ran while the panel was enabled.
        return resultObject;
    }

	public Object getObject() {
		return findByCodePanel.getObject();
	}

	protected void valueObjectChanged() {
		// OK is enabled only while the panel reports a non-null object.
		okAction.setEnabled(getObject()!=null);
	}

	protected void okAction() throws Exception {
		if (findByCodePanel.isEnabled()) {
			resultObject=getObject();
		}
		dispose();
	}
}
