/*
 * Opens the plan wedlug rodzajow report from a menu item. When "action.report.planWedlugRodzajow"
 * is granted, each invocation builds a new PlanWedlugRodzajowReportTablePanel and adds it to the
 * central panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.PlanWedlugRodzajowReportTablePanel;

public class PlanWedlugRodzajowReportMenuItemAction extends AbstractBaseMenuItemAction {

	public PlanWedlugRodzajowReportMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("planWedlugRodzajowReportItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// Construction and adding sit inside this branch, so a false result from
			// checkPermision leaves the handler with no effect.
			if (checkPermision("action.report.planWedlugRodzajow")) {
				PlanWedlugRodzajowReportTablePanel planWedlugRodzajowReportTablePanel = new PlanWedlugRodzajowReportTablePanel(getAppMain().getFrame(), getAppMain());
				getAppMain().getAppCenterPanel().getAppPanel().addPanel(planWedlugRodzajowReportTablePanel);
			}
		} catch (Exception ex) {
			// Any exception is printed and then shown through showException with a null first
			// argument.
			ex.printStackTrace();
			getAppMenuBar().getAppMain().showException(null, ex);
		}
	}

}
