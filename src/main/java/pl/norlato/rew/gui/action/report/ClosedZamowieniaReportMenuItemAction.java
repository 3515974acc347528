/*
 * Opens the closed zamowienia report from a menu item. When "action.report.closedZamowienia" is
 * granted, each invocation builds a new ClosedZamowieniaReportTablePanel on the main frame and
 * adds it to the application's central panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.ClosedZamowieniaReportTablePanel;

public class ClosedZamowieniaReportMenuItemAction extends AbstractBaseMenuItemAction {

    public ClosedZamowieniaReportMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("closedZamowieniaReportItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A false result from checkPermision returns before the report panel is constructed,
            // so nothing is added.
            if (!checkPermision("action.report.closedZamowienia"))
                return;
            ClosedZamowieniaReportTablePanel closedZamowieniaReportTablePanel = new ClosedZamowieniaReportTablePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(closedZamowieniaReportTablePanel);
        } catch (Exception ex) {
            // Exceptions from building or adding the panel are printed, then reported through
            // showException with a null first argument.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
