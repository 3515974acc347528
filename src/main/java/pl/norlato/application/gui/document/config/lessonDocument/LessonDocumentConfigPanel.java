/*
 * Groups five settings sub-panels for lesson documents under titled key nodes of a list panel. All
 * config lookups here are keyed by ISchoolSessionInfo.class. The sub-panels are built in field
 * initializers, registered in the constructor and filled in initForEdit from the window, number
 * and print config DAOs. The dialog later reads the number, print and window objects back through
 * the getters and saves them. updateComponent passes the refresh on to all five sub-panels.
 */
package pl.norlato.application.gui.document.config.lessonDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;
import melrovel.pl.norlato.data.school.ISchoolSessionInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigCompanyInfoPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigRegulationsPanel;
import pl.norlato.dao.DAOManager;

public class LessonDocumentConfigPanel extends ListPanel {

    /**
     * Field initializers run after super(parentComponent, appMain, null) returns, so these
     * getParentComponent() and getAppMain() calls see whatever the base constructor set. The
     * sub-panel constructors throw Exception, so the class constructor must declare throws
     * Exception.
     */
    private LessonDocumentWindowConfigPanel documentWindowConfigPanel = new LessonDocumentWindowConfigPanel(getParentComponent(), getAppMain());

    private DocumentNumberConfigPanel  documentNumberConfigPanel = new DocumentNumberConfigPanel(getParentComponent(), getAppMain());

    private DocumentPrintConfigPanel documentPrintConfigPanel = new DocumentPrintConfigPanel(getParentComponent(), getAppMain(), ISchoolSessionInfo.class,null);

    private DocumentPrintConfigCompanyInfoPanel documentPrintConfigCompanyInfoPanel = new DocumentPrintConfigCompanyInfoPanel(getParentComponent(), getAppMain(), ISchoolSessionInfo.class,null);

    private DocumentPrintConfigRegulationsPanel documentPrintConfigRegulationsPanel = new DocumentPrintConfigRegulationsPanel(getParentComponent(), getAppMain(), ISchoolSessionInfo.class,null);

    public LessonDocumentConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);

        // The nodes are added in this order: window, number, print, company info, regulations.
        // Each title is looked up by its resource key.
        addKeyNode(new KeyNode(getResourceLoader().getText("documentWindowConfig.panel.keyNode.title"), documentWindowConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentNumberConfig.panel.keyNode.title"), documentNumberConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfig.panel.keyNode.title"), documentPrintConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigCompanyInfo.panel.keyNode.title"), documentPrintConfigCompanyInfoPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigRegulations.panel.keyNode.title"), documentPrintConfigRegulationsPanel));
    }

    /**
     * Returns the window config panel that the dialog reads when saving.
     */
    public LessonDocumentWindowConfigPanel getDocumentWindowConfigPanel() {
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

    /**
     * Refreshes each sub-panel in the same order as the key nodes; the five calls do not depend on
     * each other.
     */
    public void updateComponent() {
        documentWindowConfigPanel.updateComponent();
        documentNumberConfigPanel.updateComponent();
        documentPrintConfigPanel.updateComponent();
        documentPrintConfigCompanyInfoPanel.updateComponent();
        documentPrintConfigRegulationsPanel.updateComponent();
    }

    protected void initForEdit(Object object) {
        try {
            // The window config lookup passes ISchoolSessionInfo.class as its key, and so does the
            // number config lookup below.
            IDocumentWindowConfigData documentWindowConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().getDocumentWindowConfigData(ISchoolSessionInfo.class);
            documentWindowConfigPanel.initForEdit(documentWindowConfigData);

            IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(ISchoolSessionInfo.class);
            documentNumberConfigPanel.initForEdit(documentNumberConfig);

            // One print config object, fetched with a null second argument, is shared by the
            // print, company-info and regulations panels. On save, the dialog stores only the
            // object returned by the print panel.
            IDocumentPrintConfigData documentPrintConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().getDocumentPrintConfigData(ISchoolSessionInfo.class, null);
            documentPrintConfigPanel.initForEdit(documentPrintConfigData);
            documentPrintConfigPanel.initForEdit(documentPrintConfigData);

            documentPrintConfigCompanyInfoPanel.initForEdit(documentPrintConfigData);

            documentPrintConfigRegulationsPanel.initForEdit(documentPrintConfigData);

            // The base list panel is initialised last, with the number config, after every
            // sub-panel has received its data.
            super.initForEdit(documentNumberConfig);
        } catch (Exception ex) {
            ex.printStackTrace();
            getAppMain().showException(getParentComponent(),ex);
        }
    }

}
