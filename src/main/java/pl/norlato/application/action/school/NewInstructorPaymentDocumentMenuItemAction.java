/*
 * Starts creation of a new instructor payment document. Once the permission check passes, the
 * shared document GUI's instructorPaymentDocumentAction takes over with the main frame and
 * application.
 */
package pl.norlato.application.action.school;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;
import pl.norlato.application.login.action.AbstractBaseMenuItemAction;

public class NewInstructorPaymentDocumentMenuItemAction extends AbstractBaseMenuItemAction {

    public NewInstructorPaymentDocumentMenuItemAction(final AppMenuBar menuBar) throws Exception {
        super("newInstructorPaymentDocumentItem.action", menuBar);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
            if (!checkPermision("action.school.newInstructorPaymentDocument")) {
                return;
            }

            DocumentContext.documentGUI.instructorPaymentDocumentAction(getAppMain().getFrame(), getAppMain());

        } catch (final Exception exc) {
            // Any exception from the document GUI is printed to standard error and then displayed,
            // so it does not propagate out of actionPerformed.
            exc.printStackTrace();
            getAppMain().showException(null, exc);
        }
    }
}
