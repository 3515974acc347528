/*
 * Opens the rodzaj wydatki report from a menu item. When "action.report.rodzajWydatki" is granted,
 * each invocation builds a new RodzajWydatkiTablePanel on the main frame and adds it to the
 * central panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.RodzajWydatkiTablePanel;

public class RodzajWydatkiReportMenuItemAction extends AbstractBaseMenuItemAction {

    public RodzajWydatkiReportMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("rodzajWydatkiReportItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A false result from checkPermision returns before the report panel is constructed.
            if (!checkPermision("action.report.rodzajWydatki"))
                return;
            RodzajWydatkiTablePanel rodzajWydatkiTablePanel = new RodzajWydatkiTablePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(rodzajWydatkiTablePanel);
        } catch (Exception ex) {
            // Exceptions from building or adding the panel are printed, then reported through
            // showException with a null first argument.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
