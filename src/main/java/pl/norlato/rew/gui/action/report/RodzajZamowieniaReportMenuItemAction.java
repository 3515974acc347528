/*
 * Opens the rodzaj zamowienia report from a menu item. When "action.report.rodzajZamowienia" is
 * granted, each invocation builds a new RodzajZamowieniaTablePanel on the main frame and adds it
 * to the central panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.RodzajZamowieniaTablePanel;

public class RodzajZamowieniaReportMenuItemAction extends AbstractBaseMenuItemAction {

    public RodzajZamowieniaReportMenuItemAction(AppMenuBar menuBar) throws Exception {
        super("rodzajZamowieniaReportItem.action", menuBar);
    }

    public void actionPerformed(ActionEvent e) {
        try {
            // A false result from checkPermision returns before the report panel is constructed,
            // so nothing is added.
            if (!checkPermision("action.report.rodzajZamowienia"))
                return;
            RodzajZamowieniaTablePanel rodzajZamowieniaTablePanel = new RodzajZamowieniaTablePanel(getAppMain().getFrame(), getAppMain());
            getAppMain().getAppCenterPanel().getAppPanel().addPanel(rodzajZamowieniaTablePanel);
        } catch (Exception ex) {
            // Exceptions from building or adding the panel are printed, then reported through
            // showException with a null first argument.
            ex.printStackTrace();
            getAppMenuBar().getAppMain().showException(null, ex);
        }
    }

}
