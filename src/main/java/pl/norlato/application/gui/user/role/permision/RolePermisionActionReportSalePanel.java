/*
 * Permission menu panel for sales and shop reports. The constructor registers eight actions, each
 * a localized label plus an action key, and getMenuTitle returns the group heading.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionReportSalePanel extends BaseRolePermisionActionMenuPanel {

	public RolePermisionActionReportSalePanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		addPermisionAction(getResourceLoader().getText("reportSaleSaleItem.action.name"), "action.report.sale.sale", true, false);
		addPermisionAction(getResourceLoader().getText("reportSaleShortSaleItem.action.name"), "action.report.sale.shortSale", true, false);
		addPermisionAction(getResourceLoader().getText("reportSaleIncomeShopItem.action.name"), "action.report.sale.incomeShop", true, false);
		addPermisionAction(getResourceLoader().getText("reportSaleIncomeBruttoShopItem.action.name"), "action.report.sale.incomeBruttoShop", true, false);
		addPermisionAction(getResourceLoader().getText("reportSaleArticleItem.action.name"), "action.report.sale.article", true, false);
		// The shop purchase, outcome and income reports use the action.report.shop prefix rather
		// than action.report.sale, yet they are listed in this same group.
		addPermisionAction(getResourceLoader().getText("reportShopPurchaseItem.action.name"), "action.report.shop.purchase", true, false);
		addPermisionAction(getResourceLoader().getText("reportShopOutcomeItem.action.name"), "action.report.shop.outcome", true, false);
		// Final entry, and the only one in this panel with true as its last flag.
		addPermisionAction(getResourceLoader().getText("reportShopIncomeItem.action.name"), "action.report.shop.income", true, true);
	}

	public String getMenuTitle() {
		return getResourceLoader().getText("reportSaleMenu.action.name");
	}

}
