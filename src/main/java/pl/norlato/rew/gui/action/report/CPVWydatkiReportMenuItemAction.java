/*
 * Opens the CPV wydatki report from a menu item. When "action.report.cpvWydatki" is granted, each
 * invocation builds a new CPVWydatkiReportTablePanel on the main frame and adds it to the central
 * panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.CPVWydatkiReportTablePanel;

public class CPVWydatkiReportMenuItemAction extends AbstractBaseMenuItemAction {

    public CPVWydatkiReportMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("cpvWydatkiReportItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A false result from checkPermision returns before the report panel is constructed.
            if (!checkPermision("action.report.cpvWydatki"))
                return;
            CPVWydatkiReportTablePanel cpvWydatkiReportTablePanel = new CPVWydatkiReportTablePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(cpvWydatkiReportTablePanel);
        } catch (Exception ex) {
            // Exceptions from building or adding the panel are printed, then reported through
            // showException with a null first argument.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
