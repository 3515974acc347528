/*
 * Gathers the five editors for customer cash outcome document settings under key nodes of a list
 * panel. It differs from the income panel in one way: the window node uses a subclass panel that
 * adds the remove-customer-data-after-outcome option. initForEdit ignores its argument and loads
 * the window, numbering and print data for the outcome type from the DAOs. It passes the single
 * print config to all three print panels, then hands the numbering config to the superclass.
 * updateComponent forwards to every sub-panel.
 */
package pl.norlato.application.gui.document.config.cashDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICustomerCashOutcomeDocument;
import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigCompanyInfoPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigRegulationsPanel;
import pl.norlato.dao.DAOManager;

public class CustomerCashOutcomeDocumentConfigPanel extends ListPanel {

    /**
     * Typed as the outcome subclass, so the dialog can read the outcome-specific window config
     * through getDocumentConfigCustomerCashOutcomePanel.
     */
    private CustomerCashOutcomeDocumentWindowConfigPanel documentWindowConfigPanel = new CustomerCashOutcomeDocumentWindowConfigPanel(
            getParentComponent(), getAppMain());
    private DocumentNumberConfigPanel documentNumberConfigPanel = new DocumentNumberConfigPanel(getParentComponent(), getAppMain());
    /**
     * The print panels are keyed by the outcome document type and a null second key, matching the
     * lookup in initForEdit.
     */
    private DocumentPrintConfigPanel documentPrintConfigPanel = new DocumentPrintConfigPanel(getParentComponent(), getAppMain(),
            ICustomerCashOutcomeDocument.class, null);
    private DocumentPrintConfigCompanyInfoPanel documentPrintConfigCompanyInfoPanel = new DocumentPrintConfigCompanyInfoPanel(getParentComponent(), getAppMain(), ICustomerCashOutcomeDocument.class, null);
    private DocumentPrintConfigRegulationsPanel documentPrintConfigRegulationsPanel = new DocumentPrintConfigRegulationsPanel(getParentComponent(), getAppMain(), ICustomerCashOutcomeDocument.class,null);


    public CustomerCashOutcomeDocumentConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        // Same resource keys as the income panel, added in the same order.
        addKeyNode(new KeyNode(getResourceLoader().getText("documentWindowConfig.panel.keyNode.title"), documentWindowConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentNumberConfig.panel.keyNode.title"), documentNumberConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfig.panel.keyNode.title"), documentPrintConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigCompanyInfo.panel.keyNode.title"), documentPrintConfigCompanyInfoPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigRegulations.panel.keyNode.title"), documentPrintConfigRegulationsPanel));
    }

    /**
     * The name differs from the income panel's getDocumentWindowConfigPanel; the outcome dialog
     * calls this one.
     */
    public CustomerCashOutcomeDocumentWindowConfigPanel getDocumentConfigCustomerCashOutcomePanel() {
        return documentWindowConfigPanel;
    }

    public DocumentNumberConfigPanel getDocumentNumberConfigPanel() {
        return documentNumberConfigPanel;
    }

    public DocumentPrintConfigPanel getDocumentPrintConfigPanel() {
        return documentPrintConfigPanel;
    }

    public DocumentPrintConfigCompanyInfoPanel getDocumentPrintConfigCompanyInfoPanel(){
        return documentPrintConfigCompanyInfoPanel;
    }

    public DocumentPrintConfigRegulationsPanel getDocumentPrintConfigRegulationsPanel(){
        return documentPrintConfigRegulationsPanel;
    }

    public void updateComponent() {
        documentWindowConfigPanel.updateComponent();
        documentNumberConfigPanel.updateComponent();
        documentPrintConfigPanel.updateComponent();
        documentPrintConfigCompanyInfoPanel.updateComponent();
        documentPrintConfigRegulationsPanel.updateComponent();
    }

    /**
     * The DAO's window data must be outcome-specific, because the window panel casts it to
     * ICustomerCashOutcomeDocumentWindowConfigData. Any other type throws ClassCastException,
     * which the catch below prints and shows. Steps before a failure keep their loaded data.
     */
    protected void initForEdit(Object o) {
        try {
            IDocumentWindowConfigData documentWindowConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO()
                    .getCustomerCashOutcomeDocumentWindowConfigData();
            documentWindowConfigPanel.initForEdit(documentWindowConfigData);
            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(
                    ICustomerCashOutcomeDocument.class);
            documentNumberConfigPanel.initForEdit(documentNumberConfig);
            // One print config object is shared by the print, company-info and regulations panels;
            // the dialog saves it back through the main print panel.
            IDocumentPrintConfigData documentPrintConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO()
                    .getDocumentPrintConfigData(ICustomerCashOutcomeDocument.class, null);
            documentPrintConfigPanel.initForEdit(documentPrintConfigData);
            documentPrintConfigPanel.initForEdit(documentPrintConfigData);
            documentPrintConfigCompanyInfoPanel.initForEdit(documentPrintConfigData);
            documentPrintConfigRegulationsPanel.initForEdit(documentPrintConfigData);
            // The numbering config reaches the superclass only after all sub-panels are loaded.
            super.initForEdit(documentNumberConfig);
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

}
