/*
 * Groups five editors for customer cash income document settings as key nodes of a list panel:
 * window, numbering, print, company info and regulations. Each sub-panel is created in a field
 * initializer, so it already exists when the constructor registers it under a title read from
 * resources. initForEdit ignores its argument and fetches the window, numbering and print settings
 * from the DAO layer. It hands the single print config object to all three print-related panels.
 * updateComponent forwards to every sub-panel in turn.
 */
package pl.norlato.application.gui.document.config.cashDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICustomerCashIncomeDocument;
import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigCompanyInfoPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigRegulationsPanel;
import pl.norlato.application.gui.document.config.window.PrintableDocumentWindowConfigPanel;
import pl.norlato.dao.DAOManager;

public class CustomerCashIncomeDocumentConfigPanel extends ListPanel {

    /**
     * Field initializers run only after the ListPanel constructor returns, so getParentComponent
     * and getAppMain are called on an instance whose superclass part is already built.
     */
    private PrintableDocumentWindowConfigPanel documentWindowConfigPanel = new PrintableDocumentWindowConfigPanel(getParentComponent(), getAppMain());
    private DocumentNumberConfigPanel documentNumberConfigPanel = new DocumentNumberConfigPanel(getParentComponent(), getAppMain());
    /**
     * The print-related panels are tied to the income document type with a null second key, the
     * same null used when the print data is loaded in initForEdit.
     */
    private DocumentPrintConfigPanel documentPrintConfigPanel = new DocumentPrintConfigPanel(getParentComponent(), getAppMain(),
            ICustomerCashIncomeDocument.class, null);
    private DocumentPrintConfigCompanyInfoPanel documentPrintConfigCompanyInfoPanel = new DocumentPrintConfigCompanyInfoPanel(getParentComponent(), getAppMain(), ICustomerCashIncomeDocument.class, null);
    private DocumentPrintConfigRegulationsPanel documentPrintConfigRegulationsPanel = new DocumentPrintConfigRegulationsPanel(getParentComponent(), getAppMain(), ICustomerCashIncomeDocument.class,null);

    public CustomerCashIncomeDocumentConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        // Titles come from resource keys shared with the outcome panel, so both dialogs label
        // their nodes the same way; nodes are added in this order.
        addKeyNode(new KeyNode(getResourceLoader().getText("documentWindowConfig.panel.keyNode.title"), documentWindowConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentNumberConfig.panel.keyNode.title"), documentNumberConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfig.panel.keyNode.title"), documentPrintConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigCompanyInfo.panel.keyNode.title"), documentPrintConfigCompanyInfoPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigRegulations.panel.keyNode.title"), documentPrintConfigRegulationsPanel));
    }

    public PrintableDocumentWindowConfigPanel getDocumentWindowConfigPanel() {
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

    /**
     * Only delegates; each sub-panel redraws from the data it was last given in initForEdit.
     */
    public void updateComponent() {
        documentWindowConfigPanel.updateComponent();
        documentNumberConfigPanel.updateComponent();
        documentPrintConfigPanel.updateComponent();
        documentPrintConfigCompanyInfoPanel.updateComponent();
        documentPrintConfigRegulationsPanel.updateComponent();
    }

    /**
     * The argument is unused; data is always fetched for ICustomerCashIncomeDocument. The steps
     * run in sequence, so if one fails, the panels loaded before it keep their new data and the
     * later ones keep their old. The failure is printed and shown to the user instead of being
     * thrown.
     */
    protected void initForEdit(Object o) {
        try {
            IDocumentWindowConfigData documentWindowConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO()
                    .getCustomerCashIncomeDocumentWindowConfigData();
            documentWindowConfigPanel.initForEdit(documentWindowConfigData);
            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(
                    ICustomerCashIncomeDocument.class);
            documentNumberConfigPanel.initForEdit(documentNumberConfig);
            // One print config object is loaded once and handed to the print, company-info and
            // regulations panels. The dialog later saves whatever the main print panel returns.
            IDocumentPrintConfigData documentPrintConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO()
                    .getDocumentPrintConfigData(ICustomerCashIncomeDocument.class, null);
            documentPrintConfigPanel.initForEdit(documentPrintConfigData);
            documentPrintConfigPanel.initForEdit(documentPrintConfigData);
            documentPrintConfigCompanyInfoPanel.initForEdit(documentPrintConfigData);
            documentPrintConfigRegulationsPanel.initForEdit(documentPrintConfigData);
            // The numbering config goes to the superclass last, after every sub-panel has been
            // filled.
            super.initForEdit(documentNumberConfig);
        } catch (Exception e) {
            e.printStackTrace();
            getAppMain().showException(getParentComponent(), e);
        }
    }

}
