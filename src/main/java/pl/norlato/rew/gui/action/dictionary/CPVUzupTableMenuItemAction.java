/*
 * Opens the supplementary CPV table panel from a menu item, guarded by the
 * "action.dictionary.cpvUzupTable" permission key, adding a fresh panel to the central area on
 * every successful call.
 */
package pl.norlato.rew.gui.action.dictionary;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.cpv.CPVUzupTablePanel;

public class CPVUzupTableMenuItemAction extends AbstractBaseMenuItemAction {

	public CPVUzupTableMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("cpvUzupTableItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// Construction and adding happen only inside this branch, so a false result from
			// checkPermision leaves the handler with no effect.
			if (checkPermision("action.dictionary.cpvUzupTable")) {
				CPVUzupTablePanel cpvUzupTablePanel = new CPVUzupTablePanel(getAppMain().getFrame(), getAppMain());
				getAppMain().getAppCenterPanel().getAppPanel().addPanel(cpvUzupTablePanel);
			}
		} catch (Exception ex) {
			// Any exception is printed and then shown through showException with a null first
			// argument.
			ex.printStackTrace();
			getAppMenuBar().getAppMain().showException(null, ex);
		}
	}
}
