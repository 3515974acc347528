/*
 * Permission menu panel for user reports, registering the login data and user work actions and
 * supplying the group title from resources.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionReportUserPanel extends BaseRolePermisionActionMenuPanel {

	public RolePermisionActionReportUserPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		addPermisionAction(getResourceLoader().getText("reportLoginDataItem.action.name"), "action.report.user.loginData", true, false);
		// Last entry, so its final flag is true while the login data entry above passes false.
		addPermisionAction(getResourceLoader().getText("reportUserWorkItem.action.name"), "action.report.user.work", true, true);
	}

	public String getMenuTitle() {
		return getResourceLoader().getText("reportUserMenu.action.name");
	}

}
