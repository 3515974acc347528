/*
 * Permission menu panel for duplicate-check reports. The constructor delegates to a protected
 * addPermisionAction overload that registers the code and name duplicate actions.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionReportOtherPanel extends BaseRolePermisionActionMenuPanel {

	public RolePermisionActionReportOtherPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		addPermisionAction();
	}

	/**
	 * Because this is a separate protected method called from the constructor, a subclass that
	 * overrides it replaces the whole action list.
	 */
	protected void addPermisionAction() {
		addPermisionAction(getResourceLoader().getText("reportOtherCodeDuplicateMenu.action.name"), "action.report.other.codeDuplicate", true, false);
		addPermisionAction(getResourceLoader().getText("reportOtherNameDuplicateMenu.action.name"), "action.report.other.nameDuplicate", true, true);
	}

	public String getMenuTitle() {
		return getResourceLoader().getText("reportOtherMenu.action.name");
	}

}
