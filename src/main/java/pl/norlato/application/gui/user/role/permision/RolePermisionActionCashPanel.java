/*
 * Registers the cash-menu permission entries: state views, actions that create new cash documents,
 * and document views. Each entry pairs a resource label with an action key. Local-fee entries are
 * added only if the local-fee module is active when the constructor runs. The check happens once,
 * so an existing panel does not change afterwards. getMenuTitle supplies the menu heading.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionCashPanel extends BaseRolePermisionActionMenuPanel
{
    public RolePermisionActionCashPanel(Component parentComponent,AppMain appMain) throws Exception
    {
        super(parentComponent,appMain);

        // The next three keys use capitalised segments ("CardState", "TransferState",
        // "OtherState"), unlike "action.cash.state". Any lookup of these keys has to use the same
        // spelling.
        addPermisionAction(getResourceLoader().getText("cashStateItem.action.name"),"action.cash.state",true,false);
        addPermisionAction(getResourceLoader().getText("cashCardStateItem.action.name"),"action.cash.CardState",true,false);
        addPermisionAction(getResourceLoader().getText("cashTransferStateItem.action.name"),"action.cash.TransferState",true,false);
        addPermisionAction(getResourceLoader().getText("cashOtherStateItem.action.name"),"action.cash.OtherState",true,false);
        addPermisionAction(getResourceLoader().getText("globalOutcomeItem.action.name"),"action.cash.globalOutcome",true,false);

        // This group covers creating new cash documents. The group starting at incomeDocumentView
        // covers document views.
        addPermisionAction(getResourceLoader().getText("cashIncomeItem.action.name"),"action.cash.newIncomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("cashOutcomeItem.action.name"),"action.cash.newOutcomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("cardOutcomeItem.action.name"),"action.cash.newCardOutcomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("transferOutcomeItem.action.name"),"action.cash.newTransferOutcomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("otherOutcomeItem.action.name"),"action.cash.newOtherOutcomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("customerCashIncomeItem.action.name"),"action.cash.newCustomerIncomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("customerCashOutcomeItem.action.name"),"action.cash.newCustomerOutcomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("cashIncomeDocumentViewItem.action.name"),"action.cash.incomeDocumentView",true,false);
        addPermisionAction(getResourceLoader().getText("cashOutcomeDocumentViewItem.action.name"),"action.cash.outcomeDocumentView",true,false);
        addPermisionAction(getResourceLoader().getText("cardOutcomeDocumentViewItem.action.name"),"action.cash.cardOutcomeDocumentView",true,false);
        addPermisionAction(getResourceLoader().getText("transferOutcomeDocumentViewItem.action.name"),"action.cash.transferOutcomeDocumentView",true,false);
        addPermisionAction(getResourceLoader().getText("otherOutcomeDocumentViewItem.action.name"),"action.cash.otherOutcomeDocumentView",true,false);
        addPermisionAction(getResourceLoader().getText("customerCashIncomeDocumentViewItem.action.name"),"action.cash.customerIncomeDocumentView",true,false);
        addPermisionAction(getResourceLoader().getText("customerCashOutcomeDocumentViewItem.action.name"),"action.cash.customerOutcomeDocumentView",true,false);
        addPermisionAction(getResourceLoader().getText("factureDocumentViewItem.action.name"),"action.cash.factureDocumentView",true,false);
        addPermisionAction(getResourceLoader().getText("billDocumentViewItem.action.name"),"action.cash.billDocumentView",true,false);

        // Only this branch adds an entry with true as the fourth argument, so without the
        // local-fee module every entry here passes false.
        if(Module.isLocalFeeModule())
        {
            addPermisionAction(getResourceLoader().getText("newLocalFeeDocumentItem.action.name"),"action.cash.newLocalFeeDocument",true,false);
            addPermisionAction(getResourceLoader().getText("localFeeDocumentViewItem.action.name"),"action.cash.localFeeDocumentView",true,true);
        }


    }

    public String getMenuTitle()
    {
        return getResourceLoader().getText("cashMenu.action.name");
    }

}
