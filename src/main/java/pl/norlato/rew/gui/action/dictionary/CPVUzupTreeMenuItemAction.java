/*
 * Opens the supplementary CPV tree panel from a menu item, guarded by the
 * "action.dictionary.cpvUzupTree" permission key, adding a fresh panel to the central area on
 * every successful call.
 */
package pl.norlato.rew.gui.action.dictionary;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.cpv.CPVUzupTreePanel;

public class CPVUzupTreeMenuItemAction extends AbstractBaseMenuItemAction {

	public CPVUzupTreeMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("cpvUzupTreeItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// Construction and adding happen only inside this branch, so a false result from
			// checkPermision leaves the handler with no effect.
			if (checkPermision("action.dictionary.cpvUzupTree")) {
				CPVUzupTreePanel cpvUzupTreePanel = new CPVUzupTreePanel(getAppMain().getFrame(), getAppMain());
				getAppMain().getAppCenterPanel().getAppPanel().addPanel(cpvUzupTreePanel);
			}
		} catch (Exception ex) {
			// Any exception is printed and then shown through showException with a null first
			// argument.
			ex.printStackTrace();
			getAppMenuBar().getAppMain().showException(null, ex);
		}
	}
}
