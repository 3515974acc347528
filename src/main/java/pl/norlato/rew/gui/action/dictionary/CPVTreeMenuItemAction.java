/*
 * Opens the CPV tree panel from a menu item. When the permission check passes, each invocation
 * builds a new CPVTreePanel on the main frame and adds it to the application's central panel area.
 */
package pl.norlato.rew.gui.action.dictionary;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.cpv.CPVTreePanel;

public class CPVTreeMenuItemAction extends AbstractBaseMenuItemAction {

    public CPVTreeMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("cpvTreeItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A false result from checkPermision returns at once, before the tree panel is
            // constructed.
            if (!checkPermision("action.dictionary.cpvTree"))
                return;
            CPVTreePanel cpvTreePanel = new CPVTreePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(cpvTreePanel);
        } catch (Exception ex) {
            // Failures from the panel constructor or from addPanel are printed, then reported
            // through showException with a null first argument instead of propagating.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
