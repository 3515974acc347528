/*
 * Opens the dostawy wydatki report from a menu item. When "action.report.dostawyWydatki" is
 * granted, each invocation builds a new DostawyWydatkiReportTablePanel on the main frame and adds
 * it to the application's central panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.DostawyWydatkiReportTablePanel;

public class DostawyWydatkiReportMenuItemAction extends AbstractBaseMenuItemAction {

    public DostawyWydatkiReportMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("dostawyWydatkiReportItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A false result from checkPermision returns before the report panel is constructed,
            // so nothing is added.
            if (!checkPermision("action.report.dostawyWydatki"))
                return;
            DostawyWydatkiReportTablePanel dostawyWydatkiReportTablePanel = new DostawyWydatkiReportTablePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(dostawyWydatkiReportTablePanel);
        } catch (Exception ex) {
            // Exceptions from building or adding the panel are printed, then reported through
            // showException with a null first argument.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
