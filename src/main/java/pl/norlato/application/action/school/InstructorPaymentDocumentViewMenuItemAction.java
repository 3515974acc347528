/*
 * Opens the instructor payment document view by delegating to the shared document GUI with the
 * main frame and application, after the permission check passes.
 */
package pl.norlato.application.action.school;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.login.action.AbstractBaseMenuItemAction;

public class InstructorPaymentDocumentViewMenuItemAction extends AbstractBaseMenuItemAction {

	public InstructorPaymentDocumentViewMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("instructorPaymentDocumentViewItem.action", menuBar);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (!checkPermision("action.school.instructorPaymentDocumentView"))
				return;

			DocumentContext.documentGUI.showInstructorPaymentDocumentViewPanel(getAppMain().getFrame(), getAppMain());

		} catch (Exception e1) {
			e1.printStackTrace();
			// Failures are printed and shown to the user, so the handler never throws.
			getAppMain().showException(null, e1);
		}
	}
}
