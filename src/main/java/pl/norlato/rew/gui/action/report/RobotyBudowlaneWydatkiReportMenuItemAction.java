/*
 * Opens the roboty budowlane wydatki report from a menu item. When
 * "action.report.robotyBudowlaneWydatki" is granted, each invocation builds a new
 * RobotyBudowlaneWydatkiReportTablePanel on the main frame and adds it to the application's
 * central panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.RobotyBudowlaneWydatkiReportTablePanel;

public class RobotyBudowlaneWydatkiReportMenuItemAction extends AbstractBaseMenuItemAction {

    public RobotyBudowlaneWydatkiReportMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("robotyBudowlaneWydatkiReportItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A false result from checkPermision returns before the report panel is constructed,
            // so no panel is added.
            if (!checkPermision("action.report.robotyBudowlaneWydatki"))
                return;
            RobotyBudowlaneWydatkiReportTablePanel robotyBudowlaneWydatkiReportTablePanel = new RobotyBudowlaneWydatkiReportTablePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(robotyBudowlaneWydatkiReportTablePanel);
        } catch (Exception ex) {
            // Exceptions from building or adding the panel are printed, then reported through
            // showException with a null first argument.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
