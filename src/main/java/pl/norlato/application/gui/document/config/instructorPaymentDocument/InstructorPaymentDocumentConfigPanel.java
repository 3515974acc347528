/*
 * Builds the instructor payment document configuration panel as a list of five sub-panels, all
 * bound to IInstructorPaymentDocument.class: window settings, numbering, print, company info on
 * print, and regulations on print. The owning dialog creates the panel and calls initForEdit,
 * which loads each stored setting from its DAO and pushes it into the matching sub-panel. When OK
 * is pressed, the dialog reads the window, numbering and print values back through the getters and
 * stores them. updateComponent refreshes every sub-panel in order.
 */
package pl.norlato.application.gui.document.config.instructorPaymentDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;
import melrovel.pl.norlato.data.school.IInstructorPaymentDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigCompanyInfoPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigRegulationsPanel;
import pl.norlato.dao.DAOManager;

public class InstructorPaymentDocumentConfigPanel extends ListPanel {
    /**
     * Initializers run after the ListPanel constructor call, so getParentComponent() and
     * getAppMain() return the values just passed up, and the window panel exists before the
     * constructor body registers it.
     */
    private InstructorPaymentDocumentWindowConfigPanel documentWindowConfigPanel  = new InstructorPaymentDocumentWindowConfigPanel(getParentComponent(),getAppMain());
    private DocumentNumberConfigPanel documentNumberConfigPanel = new DocumentNumberConfigPanel(getParentComponent(),getAppMain());
    private DocumentPrintConfigPanel documentPrintConfigPanel = new DocumentPrintConfigPanel(getParentComponent(),getAppMain(),IInstructorPaymentDocument.class,null);
    private DocumentPrintConfigCompanyInfoPanel documentPrintConfigCompanyInfoPanel = new DocumentPrintConfigCompanyInfoPanel(getParentComponent(),getAppMain(),IInstructorPaymentDocument.class,null);
    private DocumentPrintConfigRegulationsPanel documentPrintConfigRegulationsPanel = new DocumentPrintConfigRegulationsPanel(getParentComponent(),getAppMain(),IInstructorPaymentDocument.class,null);

    /**
     * Tworzy panel konfiguracji dokumentu wyplaty instruktora.
     *
     * @param parentComponent
     *            komponent nadrzedny panelu.
     * @param appMain
     *            Glowna aplikacja, ktora tworzy ten panel.
     * @exception Exception
     *                jesli wystapi wyjatek podczas inicjalizacji.
     */

    public InstructorPaymentDocumentConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        // Window settings come first in the list, followed by the same four entries the invoice
        // panel has, each titled from a resource text key.
        addKeyNode(new KeyNode(getResourceLoader().getText("documentWindowConfig.panel.keyNode.title"),documentWindowConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentNumberConfig.panel.keyNode.title"),documentNumberConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfig.panel.keyNode.title"),documentPrintConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigCompanyInfo.panel.keyNode.title"),documentPrintConfigCompanyInfoPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigRegulations.panel.keyNode.title"),documentPrintConfigRegulationsPanel));
    }

    /**
     * The dialog's OK action stores getDocumentWindowConfigData() from this panel, which is
     * whatever object initForEdit last handed it.
     */
    public InstructorPaymentDocumentWindowConfigPanel getDocumentWindowConfigPanel() {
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

    public DocumentPrintConfigRegulationsPanel getDocumentPrintConfigRegulationsPanel(){
        return documentPrintConfigRegulationsPanel;
    }

    /**
     * Aktualizuje stan wszystkich paneli podrzednych.
     */
    public void updateComponent() {
        // Each child is refreshed in the same order as the list entries.
        documentWindowConfigPanel.updateComponent();
        documentNumberConfigPanel.updateComponent();
        documentPrintConfigPanel.updateComponent();
        documentPrintConfigCompanyInfoPanel.updateComponent();
        documentPrintConfigRegulationsPanel.updateComponent();
    }

    /**
     * Wczytuje konfiguracje okna, numeracji i wydruku dokumentu wyplaty instruktora
     * i inicjalizuje nia panele podrzedne.
     *
     * @param aModel nieuzywany.
     */
    @Override
    protected void  initForEdit(Object aModel){
        try {
            // The window panel casts its model to IInstructorPaymentDocumentWindowConfigData, so
            // the DAO must return that type for this class; otherwise the ClassCastException is
            // caught below and the later panels are not loaded.
            IDocumentWindowConfigData documentWindowConfig= DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().getDocumentWindowConfigData(IInstructorPaymentDocument.class);
            documentWindowConfigPanel.initForEdit(documentWindowConfig);
            IDocumentNumberConfig documentConfig=  DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(IInstructorPaymentDocument.class);
            documentNumberConfigPanel.initForEdit(documentConfig);
            // A single print config instance is shared by the print, company-info and regulations
            // panels.
            IDocumentPrintConfigData documentPrintConfig=  DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().getDocumentPrintConfigData(IInstructorPaymentDocument.class,null);
            documentPrintConfigPanel.initForEdit(documentPrintConfig);
            documentPrintConfigPanel.initForEdit(documentPrintConfig);
            documentPrintConfigCompanyInfoPanel.initForEdit(documentPrintConfig);
            documentPrintConfigRegulationsPanel.initForEdit(documentPrintConfig);
            // The base class gets the numbering config, not aModel, which is ignored.
            super.initForEdit(documentConfig);
        } catch (Exception e) {
            // Errors are printed and shown rather than rethrown, so the caller continues normally:
            // panels loaded before the failure hold the new data and the rest are unchanged.
            e.printStackTrace();
            getAppMain().showException(getParentComponent(),e);
        }
    }

}
