/*
 * Builds the Swing panels and dialogs used to enter, edit and print documents, handing each the
 * parent component and the AppMain instance. Most methods are one-line constructors.
 * createJRDocumentPanel inspects the runtime type of an existing document, picks the matching
 * print panel and loads the document and print configuration into it before returning. The class
 * holds no fields, so calls are independent and need no order.
 */
package pl.norlato.application.gui.document;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.document.IDocument;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.facture.IFactureDocument;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;
import melrovel.pl.norlato.data.shop.ISaleDocument;
import melrovel.pl.norlato.data.shop.ISaleOrderDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.base.AppMethodNotYetImplementedException;
import pl.norlato.application.gui.code.CodeChooser;
import pl.norlato.application.gui.document.cashDocument.CardOutcomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.CashIncomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.CashOutcomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.CustomerCashIncomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.CustomerCashOutcomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.LocalFeeCashDocumentDialog;
import pl.norlato.application.gui.document.cashDocument.OtherOutcomeDocumentPanel;
import pl.norlato.application.gui.document.cashDocument.SaleCashDocumentDialog;
import pl.norlato.application.gui.document.cashDocument.TransferOutcomeDocumentPanel;
import pl.norlato.application.gui.document.factureCorrectionDocument.FactureCorrectionDocumentPanel;
import pl.norlato.application.gui.document.incomeDocument.IncomeDocumentPanel;
import pl.norlato.application.gui.document.inventoryDocument.InventoryDocumentPanel;
import pl.norlato.application.gui.document.localFeeDocument.LocalFeeDocumentPanel;
import pl.norlato.application.gui.document.outcomeDocument.OutcomeDocumentPanel;
import pl.norlato.application.gui.document.purchaseDocument.PurchaseDocumentPanel;
import pl.norlato.application.gui.document.purchaseOrderDocument.PurchaseOrderDocumentPanel;
import pl.norlato.application.gui.document.saleDocument.SaleDocumentPanel;
import pl.norlato.application.gui.document.saleOrderDocument.SaleOrderDocumentPanel;
import pl.norlato.application.gui.document.standardFactureDocument.StandardFactureDocumentPanel;
import pl.norlato.application.gui.print.JRBaseDocumentPanel;
import pl.norlato.application.gui.print.document.JRSaleDocumentPanel;
import pl.norlato.application.gui.print.document.JRSaleOrderDocumentPanel;
import pl.norlato.application.gui.print.document.cash.JRCashIncomeDocumentPanel;
import pl.norlato.application.gui.print.document.cash.JRCashOutcomeDocumentPanel;
import pl.norlato.application.gui.print.document.cash.JRCustomerCashIncomeDocumentPanel;
import pl.norlato.application.gui.print.document.cash.JRCustomerCashOutcomeDocumentPanel;
import pl.norlato.application.gui.print.document.facture.JRFactureDocumentPanel;
import pl.norlato.application.gui.print.document.localFee.JRLocalFeeDocumentPanel;
import pl.norlato.application.gui.school.document.InstructorPaymentDocumentPanel;
import pl.norlato.application.gui.school.print.document.JRInstructorPaymentDocumentPanel;
import pl.norlato.application.gui.school.print.document.JRLessonDocumentPanel;
import pl.norlato.application.gui.school.print.document.JRReservationLessonDocumentPanel;

/**
 * Stateless factory: any instance gives the same results, and every call makes a fresh component.
 */
public class DocumentGUIProducer {

    /**
     * Each entry-panel factory below passes parent and app straight to the panel constructor.
     * Whatever the panel throws while building itself reaches the caller through the throws
     * Exception clause.
     */
    public CashIncomeDocumentPanel createCashIncomeDocumentPanel(Component parent, AppMain app) throws Exception {
        return new CashIncomeDocumentPanel(parent, app);
    }

    public CashOutcomeDocumentPanel createCashOutcomeDocumentPanel(Component parent, AppMain app) throws Exception {
        return new CashOutcomeDocumentPanel(parent, app);
    }

    public CardOutcomeDocumentPanel createCardOutcomeDocumentPanel(Component parent, AppMain app) throws Exception {
        return new CardOutcomeDocumentPanel(parent, app);
    }

    public TransferOutcomeDocumentPanel createTransferOutcomeDocumentPanel(Component parent, AppMain app) throws Exception {
        return new TransferOutcomeDocumentPanel(parent, app);
    }

    public OtherOutcomeDocumentPanel createOtherOutcomeDocumentPanel(Component parent, AppMain app) throws Exception {
        return new OtherOutcomeDocumentPanel(parent, app);
    }

    public CustomerCashIncomeDocumentPanel createCustomerCashIncomeDocumentPanel(Component parent, AppMain app) throws Exception {
        return new CustomerCashIncomeDocumentPanel(parent, app);
    }

    public CustomerCashOutcomeDocumentPanel createCustomerCashOutcomeDocumentPanel(Component parent, AppMain app) throws Exception {
        return new CustomerCashOutcomeDocumentPanel(parent, app);
    }

    public IncomeDocumentPanel createIncomeDocumentPanel(Component parent, AppMain app) throws Exception {
        return new IncomeDocumentPanel(parent, app);
    }

    public OutcomeDocumentPanel createOutcomeDocumentPanel(Component parent, AppMain app) throws Exception {
        return new OutcomeDocumentPanel(parent, app);
    }

    public InventoryDocumentPanel createInventoryDocumentPanel(Component parent, AppMain app) throws Exception {
        return new InventoryDocumentPanel(parent, app);
    }

    public PurchaseDocumentPanel createPurchaseDocumentPanel(Component parent, AppMain app) throws Exception {
        return new PurchaseDocumentPanel(parent, app);
    }

    public SaleDocumentPanel createSaleDocumentPanel(Component parent, AppMain app) throws Exception {
        return new SaleDocumentPanel(parent, app);
    }

    public PurchaseOrderDocumentPanel createPurchaseOrderDocumentPanel(Component parent, AppMain app) throws Exception {
        return new PurchaseOrderDocumentPanel(parent, app);
    }

    public SaleOrderDocumentPanel createSaleOrderDocumentPanel(Component parent, AppMain app) throws Exception {
        return new SaleOrderDocumentPanel(parent, app);
    }

    /**
     * This dialog comes from its static createInstance factory rather than a constructor, so how
     * the instance is made is decided inside SaleCashDocumentDialog.
     */
    public SaleCashDocumentDialog createSaleCashDocumentDialog(Component parent, AppMain app) throws Exception {
        return SaleCashDocumentDialog.createInstance(parent, app);
    }

    public StandardFactureDocumentPanel createStandardFactureDocumentPanel(Component parent, AppMain app) throws Exception {
        return new StandardFactureDocumentPanel(parent, app);
    }

    public FactureCorrectionDocumentPanel createFactureCorrectionDocumentPanel(Component parent, AppMain app) throws Exception {
        return new FactureCorrectionDocumentPanel(parent, app);
    }

    public LocalFeeDocumentPanel createLocalFeeDocumentPanel(Component parent, AppMain app) throws Exception {
        return new LocalFeeDocumentPanel(parent, app);
    }

    /**
     * As with the sale cash dialog, creation is delegated to the dialog's own static
     * createInstance.
     */
    public LocalFeeCashDocumentDialog createLocalFeeCashDocumentDialog(Component parent, AppMain app) throws Exception {
        return LocalFeeCashDocumentDialog.createInstance(parent, app);
    }

    public InstructorPaymentDocumentPanel createInstructorPaymentDocumentPanel(Component parent, AppMain app) throws Exception {
        return new InstructorPaymentDocumentPanel(parent, app);
    }

    /**
     * Returns a print panel already holding the document. Each branch builds the panel from parent
     * and app, then calls the type-specific setter with the cast document and documentPrintConfig,
     * so the caller never gets an empty panel.
     */
    @SuppressWarnings("deprecation")
    public JRBaseDocumentPanel createJRDocumentPanel(Component parent, AppMain app, IDocument document, IDocumentPrintConfigData documentPrintConfig, boolean shouldLoadPrinter) throws Exception {
        // The tests run top to bottom and the first interface that matches wins. For example, an
        // object implementing both ISaleDocument and IFactureDocument gets a JRSaleDocumentPanel.
        // Moving a branch can change which panel such a document receives.
        if (document instanceof ISaleDocument) {
            JRSaleDocumentPanel documentPanel = new JRSaleDocumentPanel(parent, app);
            documentPanel.setSaleDocument((ISaleDocument) document, documentPrintConfig);
            return documentPanel;
        } else if (document instanceof ISaleOrderDocument) {
            JRSaleOrderDocumentPanel documentPanel = new JRSaleOrderDocumentPanel(parent, app);
            documentPanel.setSaleOrderDocument((ISaleOrderDocument) document, documentPrintConfig);
            return documentPanel;
        } else if (document instanceof ICashOutcomeDocument) {
            JRCashOutcomeDocumentPanel documentPanel = new JRCashOutcomeDocumentPanel(parent, app);
            documentPanel.setCashOutcomeDocument((ICashOutcomeDocument) document, documentPrintConfig);
            return documentPanel;
        } else if (document instanceof ICashIncomeDocument) {
            JRCashIncomeDocumentPanel documentPanel = new JRCashIncomeDocumentPanel(parent, app);
            documentPanel.setCashIncomeDocument((ICashIncomeDocument) document, documentPrintConfig);
            return documentPanel;
        } else if (document instanceof ICustomerCashOutcomeDocument) {
            JRCustomerCashOutcomeDocumentPanel documentPanel = new JRCustomerCashOutcomeDocumentPanel(parent, app);
            documentPanel.setCustomerCashOutcomeDocument((ICustomerCashOutcomeDocument) document, documentPrintConfig);
            return documentPanel;
        } else if (document instanceof ICustomerCashIncomeDocument) {
            JRCustomerCashIncomeDocumentPanel documentPanel = new JRCustomerCashIncomeDocumentPanel(parent, app);
            documentPanel.setCustomerCashIncomeDocument((ICustomerCashIncomeDocument) document, documentPrintConfig);
            return documentPanel;
        } else if (document instanceof IFactureDocument) {
            JRFactureDocumentPanel documentPanel = new JRFactureDocumentPanel(parent, app);
            documentPanel.setFactureDocument((IFactureDocument) document, documentPrintConfig);
            return documentPanel;
        } else if (document instanceof IInstructorPaymentDocument) {
            JRInstructorPaymentDocumentPanel documentPanel = new JRInstructorPaymentDocumentPanel(parent, app);
            documentPanel.setInstructorPaymentDocument((IInstructorPaymentDocument) document, documentPrintConfig);
            return documentPanel;
        } else if (document instanceof ILocalFeeDocument) {
            JRLocalFeeDocumentPanel documentPanel = new JRLocalFeeDocumentPanel(parent, app);
            documentPanel.setLocalFeeDocument((ILocalFeeDocument) document, documentPrintConfig);
            return documentPanel;
        } else if (document instanceof ISchoolSessionInfo) {
            JRLessonDocumentPanel documentPanel = new JRLessonDocumentPanel(parent, app);
            documentPanel.setLessonDocument((ISchoolSessionInfo) document, documentPrintConfig);
            return documentPanel;
        } else if (document instanceof ISchoolReservationInfo) {
            JRReservationLessonDocumentPanel documentPanel = new JRReservationLessonDocumentPanel(parent, app);
            documentPanel.setReservationLessonDocument((ISchoolReservationInfo) document, documentPrintConfig);
            return documentPanel;
        } else {
            // Any type not matched above, including a null document (instanceof is false for
            // null), ends here. The exception is built with the application's resource loader.
            throw new AppMethodNotYetImplementedException(app.getResourceLoader());
        }
    }

    /**
     * The extended flag is passed through unchanged. No label key is given, unlike
     * createExtendedCodeChooser.
     */
    public CodeChooser createCodeChooser(Component parent, AppMain app, boolean extended) throws Exception {
        return new CodeChooser(parent, app, extended);
    }

    /**
     * Same as createCodeChooser plus the resource key "codeChooser.secodeCode.label". The caller
     * still controls the extended flag.
     */
    public CodeChooser createExtendedCodeChooser(Component parent, AppMain app, boolean extended) throws Exception {
        return new CodeChooser(parent, app, extended, "codeChooser.secodeCode.label");
    }
}
