/*
 * Permission menu panel for stock state reports. The constructor calls a protected overload that
 * registers three article state actions, and getMenuTitle names the group.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionReportStatePanel extends BaseRolePermisionActionMenuPanel {

	public RolePermisionActionReportStatePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		addPermisionAction();
	}

	/**
	 * The order of these calls sets the order of the entries; the at-date report comes last and is
	 * the only one passing true as its final flag.
	 */
	protected void addPermisionAction() {
		addPermisionAction(getResourceLoader().getText("reportArticleStateItem.action.name"), "action.report.state.article", true, false);
		addPermisionAction(getResourceLoader().getText("reportArticleStateAcceptZeroQuantityItem.action.name"), "action.report.state.article.zeroQuantity", true, false);
		addPermisionAction(getResourceLoader().getText("reportArticleStateAtDateItem.action.name"), "action.report.state.article.atDate", true, true);
	}

	public String getMenuTitle() {
		return getResourceLoader().getText("reportStateMenu.action.name");
	}

}
