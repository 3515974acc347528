/*
 * Opens the find-by-code dialog over a parent component and returns whatever object that dialog
 * reports once it closes.
 */
package pl.norlato.application.gui.findByCode;

import java.awt.Component;

import pl.norlato.application.base.AppMain;

public class FindByCodeActionProducer {

	public Object showFindByCodeDialog(Component parentComponent, AppMain appMain) throws Exception {
		FindByCodeDialog findByCodeDialog = FindByCodeDialog.createInstance(parentComponent, appMain);
		return findByCodeDialog.showDialogForFind();
	}
}
