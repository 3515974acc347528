/*
 * Opens the list view of other outcome documents after a permission check. Building the panel is
 * left to the shared document GUI, which receives the main frame and the application.
 */
package pl.norlato.application.action.cash;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.document.DocumentContext;

public class OtherOutcomeDocumentViewMenuItemAction extends
		AbstractCashMenuItemAction {

	public OtherOutcomeDocumentViewMenuItemAction(AppMenuBar menu)
			throws Exception {
		super("otherOutcomeDocumentViewItem.action", menu);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// A failed check ends the action before the panel is requested.
			if (!checkPermision("action.cash.otherOutcomeDocumentView"))
				return;
			DocumentContext.documentGUI
					.showOtherOutcomeDocumentViewPanel(getAppMain().getFrame(),
							getAppMain());
		} catch (Exception exc) {
			// Failures are written to the error stream and also displayed to the user.
			exc.printStackTrace();
			getAppMain().showException(null, exc);
		}
	}

}
