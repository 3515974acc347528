/*
 * Registers one permission entry per document type for configuring document numbering, under the
 * document-config menu. The constructor calls addPermisionActions once. It adds the school-only
 * lesson, reservation and instructor-payment types first when the school module is on, then the
 * shared document types, then the local-fee type when that module is on. Every key is
 * "action.config.documentNumber." followed by the document type.
 */
package pl.norlato.application.gui.user.role.permision;

import java.awt.Component;

import pl.norlato.application.Module;
import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.user.role.BaseRolePermisionActionMenuPanel;

public class RolePermisionActionConfigDocumentPanel extends BaseRolePermisionActionMenuPanel
{
    public RolePermisionActionConfigDocumentPanel(Component parentComponent,AppMain appMain) throws Exception
    {
        super(parentComponent,appMain);
        // Called after super(...), so the superclass's resource loader is available. Because the
        // method is protected, a subclass override would run during this constructor, before that
        // subclass's own fields are initialised.
        addPermisionActions();
    }
    protected void addPermisionActions()
    {
        // Module flags are read only at construction, so toggling a module later does not change
        // an existing panel's entries.
        if(Module.isSchoolModule())
        {// szkola
            addPermisionAction(getResourceLoader().getText("config.lessonDocumentItem.action.name"),"action.config.documentNumber.lessonDocument",true,false);
            addPermisionAction(getResourceLoader().getText("config.reservationLessonDocumentItem.action.name"),"action.config.documentNumber.reservationLessonDocument",true,false);
            addPermisionAction(getResourceLoader().getText("config.instructorPaymentDocumentItem.action.name"),"action.config.documentNumber.instructorPaymentDocument",true,false);
        }
        // These sixteen document types are added in every module configuration.
        addPermisionAction(getResourceLoader().getText("config.saleDocumentItem.action.name"),"action.config.documentNumber.saleDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.purchaseDocumentItem.action.name"),"action.config.documentNumber.purchaseDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.outcomeDocumentItem.action.name"),"action.config.documentNumber.outcomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.incomeDocumentItem.action.name"),"action.config.documentNumber.incomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.saleOrderDocumentItem.action.name"),"action.config.documentNumber.saleOrderDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.purchaseOrderDocumentItem.action.name"),"action.config.documentNumber.purchaseOrderDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.inventoryDocumentItem.action.name"),"action.config.documentNumber.inventoryDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.cashIncomeDocumentItem.action.name"),"action.config.documentNumber.cashIncomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.cashOutcomeDocumentItem.action.name"),"action.config.documentNumber.cashOutcomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.cardOutcomeDocumentItem.action.name"),"action.config.documentNumber.cardOutcomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.transferOutcomeDocumentItem.action.name"),"action.config.documentNumber.transferOutcomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.otherOutcomeDocumentItem.action.name"),"action.config.documentNumber.otherOutcomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.customerCashIncomeDocumentItem.action.name"),"action.config.documentNumber.customerCashIncomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.customerCashOutcomeDocumentItem.action.name"),"action.config.documentNumber.customerCashOutcomeDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.factureDocumentItem.action.name"),"action.config.documentNumber.factureDocument",true,false);
        addPermisionAction(getResourceLoader().getText("config.billDocumentItem.action.name"),"action.config.documentNumber.billDocument",true,false);

        if(Module.isLocalFeeModule())
        {
            // Only this entry passes true as the fourth argument, so when the local-fee module is
            // off no entry here does.
            addPermisionAction(getResourceLoader().getText("config.localFeeDocumentItem.action.name"), "action.config.documentNumber.localFeeDocument", true, true);
        }
    }
    public String getMenuTitle()
    {
        return getResourceLoader().getText("config.documentMenu.action.name");
    }

}
