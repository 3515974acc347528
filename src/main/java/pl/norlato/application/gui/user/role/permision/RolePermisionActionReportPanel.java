/*
 * Permission menu panel for the short day, month and period reports, registering three actions
 * with the base menu panel and supplying the group title.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionReportPanel extends BaseRolePermisionActionMenuPanel {

	public RolePermisionActionReportPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		addPermisionAction(getResourceLoader().getText("reportDayShortItem.action.name"), "action.report.selectedDay.short", true, false);
		addPermisionAction(getResourceLoader().getText("reportMonthShortItem.action.name"), "action.report.month.short", true, false);
		// Period is the last entry, so it alone passes true as the final flag.
		addPermisionAction(getResourceLoader().getText("reportPeriodShortItem.action.name"), "action.report.period.short", true, true);
	}

	public String getMenuTitle() {
		return getResourceLoader().getText("reportMenu.action.name");
	}

}
