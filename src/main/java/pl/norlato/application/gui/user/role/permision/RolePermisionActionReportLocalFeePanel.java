/*
 * Permission menu panel for local fee reports that registers a single action, the position report,
 * and names the group through getMenuTitle.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionReportLocalFeePanel extends BaseRolePermisionActionMenuPanel {

	public RolePermisionActionReportLocalFeePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// As the only entry it is also the last, so its fourth flag is true.
		addPermisionAction(getResourceLoader().getText("reportLocalFeePositionItem.action.name"), "action.report.localFee.position", true, true);
	}

	public String getMenuTitle() {
		return getResourceLoader().getText("reportLocalFeeMenu.action.name");
	}

}
