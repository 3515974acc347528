/*
 * Opens a sums report from the rodzaj report menu item. When "action.report.rodzaj" is granted,
 * each invocation builds a new SumyWydatkowReportTablePanel on the main frame and adds it to the
 * central panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.SumyWydatkowReportTablePanel;

public class RodzajReportMenuItemAction extends AbstractBaseMenuItemAction {

    public RodzajReportMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("rodzajReportItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
        	// A false result from checkPermision returns before the panel is constructed.
        	if (!checkPermision("action.report.rodzaj"))
                return;
            SumyWydatkowReportTablePanel sumyWydatkowReportTablePanel = new SumyWydatkowReportTablePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(sumyWydatkowReportTablePanel);
        } catch (Exception ex) {
            // Exceptions from building or adding the panel are printed, then reported through
            // showException with a null first argument.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
