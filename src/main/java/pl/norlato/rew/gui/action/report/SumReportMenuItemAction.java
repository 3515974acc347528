/*
 * Opens the sum report from a menu item. When "action.report.sum" is granted, each invocation
 * builds a new SumReportTablePanel on the main frame and adds it to the central panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.SumReportTablePanel;

public class SumReportMenuItemAction extends AbstractBaseMenuItemAction {

    public SumReportMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("sumReportItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A false result from checkPermision returns before the report panel is constructed.
            if (!checkPermision("action.report.sum"))
                return;
            SumReportTablePanel sumReportTablePanel = new SumReportTablePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(sumReportTablePanel);
        } catch (Exception ex) {
            // Exceptions from building or adding the panel are printed, then reported through
            // showException with a null first argument.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
