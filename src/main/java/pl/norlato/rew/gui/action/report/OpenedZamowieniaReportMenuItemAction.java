/*
 * Opens the opened zamowienia report from a menu item. When "action.report.openedZamowienia" is
 * granted, each invocation builds a new OpenedZamowieniaReportTablePanel and adds it to the
 * central panel area.
 */
package pl.norlato.rew.gui.action.report;

import java.awt.event.ActionEvent;

import pl.norlato.application.base.AppMenuBar;
import pl.norlato.application.base.action.AbstractBaseMenuItemAction;
import pl.norlato.rew.gui.report.OpenedZamowieniaReportTablePanel;

public class OpenedZamowieniaReportMenuItemAction extends AbstractBaseMenuItemAction {

	public OpenedZamowieniaReportMenuItemAction(AppMenuBar menuBar) throws Exception {
		super("openedZamowieniaReportItem.action", menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// Construction and adding sit inside this branch, so a false result from
			// checkPermision leaves the handler with no effect.
			if (checkPermision("action.report.openedZamowienia")) {
				OpenedZamowieniaReportTablePanel openedZamowieniaReportTablePanel = new OpenedZamowieniaReportTablePanel(getAppMain().getFrame(), getAppMain());
				getAppMain().getAppCenterPanel().getAppPanel().addPanel(openedZamowieniaReportTablePanel);
			}
		} catch (Exception ex) {
			// Any exception is printed and then shown through showException with a null first
			// argument.
			ex.printStackTrace();
			getAppMenuBar().getAppMain().showException(null, ex);
		}
	}

}
