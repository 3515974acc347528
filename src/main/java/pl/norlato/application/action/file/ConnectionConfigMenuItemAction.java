/*
 * Menu action that opens the connection settings dialog and, when the dialog returns a result,
 * connects on a later event if no connection is open yet.
 */
package pl.norlato.application.action.file;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.connect.CMain;
import pl.norlato.application.connect.action.AbstractBaseMenuItemAction;
import pl.norlato.application.gui.connection.ConnectionDialog;

public class ConnectionConfigMenuItemAction extends AbstractBaseMenuItemAction {

	public ConnectionConfigMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("connectionConfigItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// A null result from the dialog skips the connect step entirely.
			if(ConnectionDialog.createInstance(null, getAppMenuBar().getAppMain()).showDialogForEdit()!= null) {
				
				// Connecting is queued on the Swing event thread so it runs after the current
				// event handling has finished.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						CMain cMain = (CMain)getAppMenuBar().getAppMain();
						// Connects only when not already connected, so an open connection is not
						// started twice.
						if(!cMain.isConnected()) {
							cMain.connectAction();
						}
					}
				});
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMain().showException(null, e1);
		}
	}
}
