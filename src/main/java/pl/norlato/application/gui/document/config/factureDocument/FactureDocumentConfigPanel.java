/*
 * Builds the invoice configuration panel as a list of four sub-panels, all bound to
 * IFactureDocument.class: numbering, print, company info on print, and regulations on print. The
 * owning dialog creates the panel, and editing starts through initForEdit, which loads the stored
 * numbering and print settings from the DAO layer and hands them to the sub-panels. When saving,
 * the dialog reads the edited values back through the getters. updateComponent refreshes every
 * sub-panel in turn.
 */
package pl.norlato.application.gui.document.config.factureDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.facture.IFactureDocument;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigCompanyInfoPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigRegulationsPanel;
import pl.norlato.dao.DAOManager;

public class FactureDocumentConfigPanel extends ListPanel {
    /**
     * Field initializers run after the ListPanel constructor call returns, so getParentComponent()
     * and getAppMain() already hold what that constructor received, and all four sub-panels exist
     * before the constructor body registers them.
     */
    private DocumentNumberConfigPanel documentNumberConfigPanel = new DocumentNumberConfigPanel(getParentComponent(),getAppMain());
    private DocumentPrintConfigPanel documentPrintConfigPanel = new DocumentPrintConfigPanel(getParentComponent(),getAppMain(),IFactureDocument.class,null,true);
    private DocumentPrintConfigCompanyInfoPanel documentPrintConfigCompanyInfoPanel = new DocumentPrintConfigCompanyInfoPanel(getParentComponent(),getAppMain(),IFactureDocument.class,null,7);
    private DocumentPrintConfigRegulationsPanel documentPrintConfigRegulationsPanel = new DocumentPrintConfigRegulationsPanel(getParentComponent(),getAppMain(),IFactureDocument.class,null);

    /**
     * Tworzy panel konfiguracji dokumentu faktury.
     *
     * @param parentComponent
     *            komponent nadrzedny panelu.
     * @param appMain
     *            Glowna aplikacja, ktora tworzy ten panel.
     * @exception Exception
     *                jesli wystapi wyjatek podczas inicjalizacji.
     */

    public FactureDocumentConfigPanel(Component parentComponent, AppMain appMain) throws Exception {
        super(parentComponent, appMain, null);
        // Registers the sub-panels as key nodes in the order numbering, print, company info,
        // regulations, each titled from a resource text key.
        addKeyNode(new KeyNode(getResourceLoader().getText("documentNumberConfig.panel.keyNode.title"),documentNumberConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfig.panel.keyNode.title"),documentPrintConfigPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigCompanyInfo.panel.keyNode.title"),documentPrintConfigCompanyInfoPanel));
        addKeyNode(new KeyNode(getResourceLoader().getText("documentPrintConfigRegulations.panel.keyNode.title"),documentPrintConfigRegulationsPanel));

    }

    /**
     * The dialog's OK action uses this panel to read the numbering config, the actual-ID selection
     * and the actual ID that it stores.
     */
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
        documentNumberConfigPanel.updateComponent();
        documentPrintConfigPanel.updateComponent();
        documentPrintConfigCompanyInfoPanel.updateComponent();
        documentPrintConfigRegulationsPanel.updateComponent();
    }

    /**
     * Wczytuje konfiguracje numeracji i wydruku faktury i inicjalizuje nia panele podrzedne.
     *
     * @param aModel nieuzywany.
     */
    @Override
    protected void  initForEdit(Object aModel){
        try {
            // aModel is ignored; the settings are fetched for the invoice document class on every
            // call, so each call reloads the stored state.
            IDocumentNumberConfig documentConfig= DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(IFactureDocument.class);
            documentNumberConfigPanel.initForEdit(documentConfig);
            // One print config object is fetched, and that same instance is passed to the print,
            // company-info and regulations panels.
            IDocumentPrintConfigData documentPrintConfig= DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().getDocumentPrintConfigData(IFactureDocument.class,null);
            documentPrintConfigPanel.initForEdit(documentPrintConfig);
            documentPrintConfigPanel.initForEdit(documentPrintConfig);
            documentPrintConfigCompanyInfoPanel.initForEdit(documentPrintConfig);
            documentPrintConfigRegulationsPanel.initForEdit(documentPrintConfig);
            // The base class receives the numbering config, not aModel, and only after all
            // sub-panels have been set.
            super.initForEdit(documentConfig);
        } catch (Exception e) {
            // Any failure is logged and shown to the user instead of thrown, so panels initialized
            // before the failing step keep their new data while later ones keep what they had.
            e.printStackTrace();
            getAppMain().showException(getParentComponent(),e);
        }
    }

}
