/*
 * Builds a permission menu panel that lists the cash-report actions. Each entry pairs a label
 * looked up through the resource loader with an action key, and the menu title comes from the same
 * loader.
 */
package pl.norlato.firesport.gui.user.role;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionReportCashPanel extends BaseRolePermisionActionMenuPanel {
    public RolePermisionActionReportCashPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain);
        // Labels are read once, here in the constructor.
        addPermisionAction(getResourceLoader().getText("reportCommonItem.action.name"),"action.report.commonReport", true,false);
        addPermisionAction(getResourceLoader().getText("reportCashItem.action.name"),"action.report.cashReport", true,false);
        addPermisionAction(getResourceLoader().getText("reportCardItem.action.name"),"action.report.cardReport", true,false);
        addPermisionAction(getResourceLoader().getText("reportTransferItem.action.name"),"action.report.transferReport", true,false);
        addPermisionAction(getResourceLoader().getText("reportOtherItem.action.name"),"action.report.otherReport", true,false);
        addPermisionAction(getResourceLoader().getText("reportCustomerCashItem.action.name"),"action.report.customerCashReport", true,false);
        addPermisionAction(getResourceLoader().getText("reportCompanyCashItem.action.name"),"action.report.companyCashReport", true,false);
        // The discount report is the only entry that passes true as the last argument; all the
        // others pass false.
        addPermisionAction(getResourceLoader().getText("reportDiscountItem.action.name"),"action.report.discountReport", true,true);
    }
    public String getMenuTitle() {
        return getResourceLoader().getText("reportCashMenu.action.name");
    }
}
