/*
 * Menu action that opens a new import dialog for the running application; failures are printed and
 * then shown through the menu bar's application.
 */
package pl.norlato.application.action.file;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.gui.importExport.ImportDialog;
import pl.norlato.application.login.action.AbstractBaseMenuItemAction;

public class ImportMenuItemAction extends AbstractBaseMenuItemAction {

	public ImportMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("importItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// A fresh dialog is built on each click rather than kept and reused between imports.
			new ImportDialog(getAppMenuBar().getAppMain()).showDialog();
		} catch (Exception e1) {
			e1.printStackTrace();
			getAppMenuBar().getAppMain().showException(null, e1);
		}
	}
}
