/*
 * Permission menu panel for cash-related reports. The constructor registers eight report actions
 * with BaseRolePermisionActionMenuPanel, each pairing a localized label with an action key, and
 * getMenuTitle supplies the group's heading from resources.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionReportCashPanel extends BaseRolePermisionActionMenuPanel {

	public RolePermisionActionReportCashPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		// Every entry passes true as its third flag, and only the final discount entry passes true
		// as its fourth, the same pattern each sibling panel follows for its last action.
		addPermisionAction(getResourceLoader().getText("reportCommonItem.action.name"), "action.report.commonReport", true, false);
		addPermisionAction(getResourceLoader().getText("reportCashItem.action.name"), "action.report.cashReport", true, false);
		addPermisionAction(getResourceLoader().getText("reportCardItem.action.name"), "action.report.cardReport", true, false);
		addPermisionAction(getResourceLoader().getText("reportTransferItem.action.name"), "action.report.transferReport", true, false);
		addPermisionAction(getResourceLoader().getText("reportOtherItem.action.name"), "action.report.otherReport", true, false);
		addPermisionAction(getResourceLoader().getText("reportCustomerCashItem.action.name"), "action.report.customerCashReport", true, false);
		addPermisionAction(getResourceLoader().getText("reportCompanyCashItem.action.name"), "action.report.companyCashReport", true, false);
		addPermisionAction(getResourceLoader().getText("reportDiscountItem.action.name"), "action.report.discountReport", true, true);
	}

	/**
	 * Reads the localized heading on each call instead of caching it.
	 */
	public String getMenuTitle() {
		return getResourceLoader().getText("reportCashMenu.action.name");
	}

}
