/*
 * Lists the fiscal-cash operations as permission entries for a role's action menu. Each entry
 * pairs a resource-text label with its action key, and getMenuTitle supplies the menu heading from
 * resources.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionCashFiscalPanel extends BaseRolePermisionActionMenuPanel
{
    public RolePermisionActionCashFiscalPanel(Component parentComponent,AppMain appMain) throws Exception
    {
        super(parentComponent,appMain);

        // Every entry here passes true as the third argument. Only the last one, the monthly
        // report, passes true as the fourth.
        addPermisionAction(getResourceLoader().getText("fiscalCashStateItem.action.name"),"action.cash.fiscal.state",true,false);
        addPermisionAction(getResourceLoader().getText("fiscalCashPrintStateItem.action.name"),"action.cash.fiscal.printState",true,false);
        addPermisionAction(getResourceLoader().getText("fiscalCashOpenCashItem.action.name"),"action.cash.fiscal.openCash",true,false);
        addPermisionAction(getResourceLoader().getText("fiscalCashIncomeItem.action.name"),"action.cash.fiscal.income",true,false);
        addPermisionAction(getResourceLoader().getText("fiscalCashOutcomeItem.action.name"),"action.cash.fiscal.outcome",true,false);
        addPermisionAction(getResourceLoader().getText("fiscalCashReportDayItem.action.name"),"action.cash.fiscal.reportDay",true,false);
        addPermisionAction(getResourceLoader().getText("fiscalCashReportMonthItem.action.name"),"action.cash.fiscal.reportMonth",true,true);
    }

    public String getMenuTitle()
    {
        return getResourceLoader().getText("fiscalCashMenu.action.name");
    }
}
