/*
 * Permission menu panel for shop documents. The constructor registers sixteen actions with
 * BaseRolePermisionActionMenuPanel, first seven for creating documents and then nine for viewing
 * them, and getMenuTitle gives the group title.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionShopPanel extends BaseRolePermisionActionMenuPanel {

	public RolePermisionActionShopPanel(Component parentComponent, AppMain appMain) throws Exception {
		super(parentComponent, appMain);

		addPermisionAction(getResourceLoader().getText("newSaleDocumentItem.action.name"), "action.shop.newSaleDocument", true, false);
		// The label key says purchase but the action key says newBuyDocument, so search by the
		// action key when tracing this permission.
		addPermisionAction(getResourceLoader().getText("newPurchaseDocumentItem.action.name"), "action.shop.newBuyDocument", true, false);
		addPermisionAction(getResourceLoader().getText("newOutcomeDocumentItem.action.name"), "action.shop.newOutcomeDocument", true, false);
		addPermisionAction(getResourceLoader().getText("newIncomeDocumentItem.action.name"), "action.shop.newIncomeDocument", true, false);
		addPermisionAction(getResourceLoader().getText("newSaleOrderDocumentItem.action.name"), "action.shop.newSaleOrderDocument", true, false);
		addPermisionAction(getResourceLoader().getText("newPurchaseOrderDocumentItem.action.name"), "action.shop.newPurchaseOrderDocument", true, false);
		addPermisionAction(getResourceLoader().getText("newInventoryDocumentItem.action.name"), "action.shop.newInventoryDocument", true, false);

		// View permissions start here. The not-cashed sale view and the general shop documents
		// view come first, followed by per-type views in the same order as the seven creation
		// entries above.
		addPermisionAction(getResourceLoader().getText("saleNotCashedDocumentViewItem.action.name"), "action.shop.saleNotCashedDocumentView", true, false);
		addPermisionAction(getResourceLoader().getText("shopDocumentsViewItem.action.name"), "action.shop.shopDocumentsView", true, false);
		addPermisionAction(getResourceLoader().getText("saleDocumentViewItem.action.name"), "action.shop.saleDocumentView", true, false);
		addPermisionAction(getResourceLoader().getText("purchaseDocumentViewItem.action.name"), "action.shop.purchaseDocumentView", true, false);
		addPermisionAction(getResourceLoader().getText("outcomeDocumentViewItem.action.name"), "action.shop.outcomeDocumentView", true, false);
		addPermisionAction(getResourceLoader().getText("incomeDocumentViewItem.action.name"), "action.shop.incomeDocumentView", true, false);
		addPermisionAction(getResourceLoader().getText("saleOrderDocumentViewItem.action.name"), "action.shop.saleOrderDocumentView", true, false);
		addPermisionAction(getResourceLoader().getText("purchaseOrderDocumentViewItem.action.name"), "action.shop.purchaseOrderDocumentView", true, false);
		// The inventory view closes the list and is the only entry here with true as its last
		// flag.
		addPermisionAction(getResourceLoader().getText("inventoryDocumentViewItem.action.name"), "action.shop.inventoryDocumentView", true, true);
	}

	public String getMenuTitle() {
		return getResourceLoader().getText("shopMenu.action.name");
	}

}
