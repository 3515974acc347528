/*
 * Opens the CPV search panel from a menu item, guarded by the "action.dictionary.cpvSearch"
 * permission key, adding a new CPVSearchPanel to the central area each time the check passes.
 */
package pl.norlato.rew.gui.action.dictionary;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.cpv.CPVSearchPanel;

public class SearchCPVTableMenuItemAction extends AbstractBaseMenuItemAction {

	public SearchCPVTableMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("searchCPVTableItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// Only a true result from checkPermision leads to building and adding the search
			// panel; otherwise nothing happens.
			if (checkPermision("action.dictionary.cpvSearch")) {
				CPVSearchPanel cpvSearchPanel = new CPVSearchPanel(getAppMain().getFrame(), getAppMain());
				getAppMain().getAppCenterPanel().getAppPanel().addPanel(cpvSearchPanel);
			}
		} catch (Exception ex) {
			// Any failure is printed and then passed to showException with a null first argument,
			// so it never leaves actionPerformed.
			ex.printStackTrace();
			getAppMenuBar().getAppMain().showException(null, ex);
		}
	}
}
