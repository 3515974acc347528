/*
 * Opens the CPV table panel from a menu item. When the permission check passes, each invocation
 * builds a new CPVTablePanel on the main frame and adds it to the application's central panel
 * area.
 */
package pl.norlato.rew.gui.action.dictionary;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.cpv.CPVTablePanel;

public class CPVTableMenuItemAction extends AbstractBaseMenuItemAction {

    public CPVTableMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("cpvTableItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A false result from checkPermision ends the handler before any panel is built, so
            // nothing changes on screen.
            if (!checkPermision("action.dictionary.cpvTable"))
                return;
            CPVTablePanel cpvTablePanel = new CPVTablePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(cpvTablePanel);
        } catch (Exception ex) {
            // Any exception from building or adding the panel is printed and then passed to
            // showException with a null first argument, so it never leaves actionPerformed.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
