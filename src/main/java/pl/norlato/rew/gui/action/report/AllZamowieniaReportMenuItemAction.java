/*
 * Opens the report of all zamowienia from a menu item. When "action.report.allZamowienia" is
 * granted, each invocation builds a new ZamowieniaReportTablePanel on the main frame and adds it
 * to the central panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.ZamowieniaReportTablePanel;

public class AllZamowieniaReportMenuItemAction extends AbstractBaseMenuItemAction {

    public AllZamowieniaReportMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("allZamowieniaReportItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A false result from checkPermision returns before the report panel is constructed.
            if (!checkPermision("action.report.allZamowienia"))
                return;
            ZamowieniaReportTablePanel zamowieniaReportTablePanel = new ZamowieniaReportTablePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(zamowieniaReportTablePanel);
        } catch (Exception ex) {
            // Exceptions from building or adding the panel are printed, then reported through
            // showException with a null first argument.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
