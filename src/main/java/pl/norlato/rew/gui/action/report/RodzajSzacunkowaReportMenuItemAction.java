/*
 * Opens a sums report from the rodzaj szacunkowa menu item. When "action.report.rodzajSzacunkowa"
 * is granted, each invocation builds a new SumyZamowienReportTablePanel on the main frame and adds
 * it to the central panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.SumyZamowienReportTablePanel;

public class RodzajSzacunkowaReportMenuItemAction extends AbstractBaseMenuItemAction {

    public RodzajSzacunkowaReportMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("rodzajSzacunkowaReportItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
        	// A false result from checkPermision returns before the panel is constructed, so
        	// nothing is added.
        	if (!checkPermision("action.report.rodzajSzacunkowa"))
                return;
            SumyZamowienReportTablePanel sumyZamowienReportTablePanel = new SumyZamowienReportTablePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(sumyZamowienReportTablePanel);
        } catch (Exception ex) {
            // Exceptions from building or adding the panel are printed, then reported through
            // showException with a null first argument.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
