/*
 * Groups five settings sub-panels for local-fee documents under titled key nodes of a list panel.
 * The sub-panels are created in field initializers, registered in the constructor and filled in
 * initForEdit from the window, number and print config DAOs. The dialog reads the number, print
 * and window objects back through the getters to save them. updateComponent forwards the refresh
 * to all five sub-panels.
 */
package pl.norlato.application.gui.document.config.localFeeDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;
import melrovel.pl.norlato.data.localFee.ILocalFeeDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigCompanyInfoPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigRegulationsPanel;
import pl.norlato.dao.DAOManager;

public class LocalFeeDocumentConfigPanel extends ListPanel {

    /**
     * These initializers run once super(parentComponent, appMain, null) has returned, so
     * getParentComponent() and getAppMain() return what the base constructor set. The sub-panel
     * constructors throw Exception, which forces the class constructor to declare it.
     */
    private LocalFeeDocumentWindowConfigPanel documentWindowConfigPanel = new LocalFeeDocumentWindowConfigPanel(getParentComponent(), getAppMain());

    private DocumentNumberConfigPanel  documentNumberConfigPanel = new DocumentNumberConfigPanel(getParentComponent(), getAppMain());

    /**
     * This print panel and the company-info panel below get an extra trailing argument, true and 6
     * respectively, which the regulations panel does not.
     */
    private DocumentPrintConfigPanel documentPrintConfigPanel = new DocumentPrintConfigPanel(getParentComponent(), getAppMain(), ILocalFeeDocument.class,null, true);

    private DocumentPrintConfigCompanyInfoPanel documentPrintConfigCompanyInfoPanel = new DocumentPrintConfigCompanyInfoPanel(getParentComponent(), getAppMain(), ILocalFeeDocument.class,null, 6);

    private DocumentPrintConfigRegulationsPanel documentPrintConfigRegulationsPanel = new DocumentPrintConfigRegulationsPanel(getParentComponent(), getAppMain(),ILocalFeeDocument.class,null);

    public LocalFeeDocumentConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);

        // The nodes are added in this order: window, number, print, company info, regulations.
        // Each title is read from its resource key.
        addKeyNode(new KeyNode(getResourceLoader().getText("documentWindowConfig.panel.keyNode.title"), documentWindowConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentNumberConfig.panel.keyNode.title"), documentNumberConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfig.panel.keyNode.title"), documentPrintConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigCompanyInfo.panel.keyNode.title"), documentPrintConfigCompanyInfoPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigRegulations.panel.keyNode.title"), documentPrintConfigRegulationsPanel));
    }

    /**
     * Returns the window config panel that the dialog saves from.
     */
    public LocalFeeDocumentWindowConfigPanel getDocumentWindowConfigPanel() {
        return documentWindowConfigPanel;
    }

    public DocumentNumberConfigPanel getDocumentNumberConfigPanel() {
        return documentNumberConfigPanel;
    }

    public DocumentPrintConfigPanel getDocumentPrintConfigPanel() {
        return documentPrintConfigPanel;
    }

    public DocumentPrintConfigCompanyInfoPanel getDocumentPrintConfigCompanyInfoPanel() {
        return documentPrintConfigCompanyInfoPanel;
    }

    public DocumentPrintConfigRegulationsPanel getDocumentPrintConfigRegulationsPanel() {
        return documentPrintConfigRegulationsPanel;
    }

    public void updateComponent() {
        documentWindowConfigPanel.updateComponent();
        documentNumberConfigPanel.updateComponent();
        documentPrintConfigPanel.updateComponent();
        documentPrintConfigCompanyInfoPanel.updateComponent();
        documentPrintConfigRegulationsPanel.updateComponent();
    }

    protected void initForEdit(Object object) {
        try {
            // The window config comes from a dedicated DAO method with no class key, while the
            // number and print configs are looked up by ILocalFeeDocument.class.
            IDocumentWindowConfigData documentWindowConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().getLocalFeeDocumentWindowConfigData();
            documentWindowConfigPanel.initForEdit(documentWindowConfigData);

            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(ILocalFeeDocument.class);
            documentNumberConfigPanel.initForEdit(documentNumberConfig);

            // A single print config object, fetched with a null second argument, goes to the
            // print, company-info and regulations panels. The dialog saves only the object the
            // print panel returns.
            IDocumentPrintConfigData documentPrintConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().getDocumentPrintConfigData(ILocalFeeDocument.class, null);
            documentPrintConfigPanel.initForEdit(documentPrintConfigData);
            documentPrintConfigPanel.initForEdit(documentPrintConfigData);

            documentPrintConfigCompanyInfoPanel.initForEdit(documentPrintConfigData);

            documentPrintConfigRegulationsPanel.initForEdit(documentPrintConfigData);

            // The base list panel is initialised after all sub-panels have their data, and
            // receives the number config.
            super.initForEdit(documentNumberConfig);
        } catch (Exception ex) {
            ex.printStackTrace();
            getAppMain().showException(getParentComponent(),ex);
        }
    }

}
