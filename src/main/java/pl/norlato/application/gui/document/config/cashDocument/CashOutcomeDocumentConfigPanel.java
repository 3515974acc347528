/*
 * Gathers five cash outcome settings editors as key nodes of a list panel: document window,
 * numbering, print, printed company info and printed regulations. initForEdit loads the window
 * data, the numbering config and one print config object through DAOManager and hands each to its
 * editors. The three print editors all receive that single object. The owning dialog reaches the
 * editors through the getters to read and save the edited values.
 */
package pl.norlato.application.gui.document.config.cashDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.cash.ICashOutcomeDocument;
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

public class CashOutcomeDocumentConfigPanel extends ListPanel
{
  /**
   * Field initializers run after the ListPanel constructor returns. So getParentComponent() and
   * getAppMain() here already see the values passed to super, and all five editors exist before
   * the constructor body registers them.
   */
  private PrintableDocumentWindowConfigPanel documentWindowConfigPanel = new PrintableDocumentWindowConfigPanel(
      getParentComponent(), getAppMain());

  private DocumentNumberConfigPanel documentNumberConfigPanel = new DocumentNumberConfigPanel(
      getParentComponent(), getAppMain());

  /**
   * The three print editors are bound to ICashOutcomeDocument with a null second argument, the
   * same pair used to load the print config in initForEdit.
   */
  private DocumentPrintConfigPanel documentPrintConfigPanel = new DocumentPrintConfigPanel(
      getParentComponent(), getAppMain(), ICashOutcomeDocument.class, null);

  private DocumentPrintConfigCompanyInfoPanel documentPrintConfigCompanyInfoPanel = new DocumentPrintConfigCompanyInfoPanel(
      getParentComponent(), getAppMain(), ICashOutcomeDocument.class, null);

  private DocumentPrintConfigRegulationsPanel documentPrintConfigRegulationsPanel = new DocumentPrintConfigRegulationsPanel(
      getParentComponent(), getAppMain(), ICashOutcomeDocument.class, null);

  public CashOutcomeDocumentConfigPanel(Component parentComponent,
      AppMain appMain) throws Exception
  {
    super(parentComponent, appMain, null);
    // Registers the five editors under localized titles, in the order of the fields.
    addKeyNode(new KeyNode(getResourceLoader().getText(
        "documentWindowConfig.panel.keyNode.title"), documentWindowConfigPanel));
    addKeyNode(new KeyNode(getResourceLoader().getText(
        "documentNumberConfig.panel.keyNode.title"), documentNumberConfigPanel));
    addKeyNode(new KeyNode(getResourceLoader().getText(
        "documentPrintConfig.panel.keyNode.title"), documentPrintConfigPanel));
    addKeyNode(new KeyNode(getResourceLoader().getText(
        "documentPrintConfigCompanyInfo.panel.keyNode.title"),
        documentPrintConfigCompanyInfoPanel));
    addKeyNode(new KeyNode(getResourceLoader().getText(
        "documentPrintConfigRegulations.panel.keyNode.title"),
        documentPrintConfigRegulationsPanel));
  }

  public PrintableDocumentWindowConfigPanel getDocumentWindowConfigPanel()
  {
    return documentWindowConfigPanel;
  }

  public DocumentNumberConfigPanel getDocumentNumberConfigPanel()
  {
    return documentNumberConfigPanel;
  }

  public DocumentPrintConfigPanel getDocumentPrintConfigPanel()
  {
    return documentPrintConfigPanel;
  }

  public DocumentPrintConfigCompanyInfoPanel getDocumentPrintConfigCompanyInfoPanel()
  {
    return documentPrintConfigCompanyInfoPanel;
  }

  public DocumentPrintConfigRegulationsPanel getDocumentPrintConfigRegulationsPanel()
  {
    return documentPrintConfigRegulationsPanel;
  }

  /**
   * Forwards the refresh to each editor, in the order they were registered.
   */
  public void updateComponent()
  {
    documentWindowConfigPanel.updateComponent();
    documentNumberConfigPanel.updateComponent();
    documentPrintConfigPanel.updateComponent();
    documentPrintConfigCompanyInfoPanel.updateComponent();
    documentPrintConfigRegulationsPanel.updateComponent();
  }

  /**
   * The argument is ignored. All data is loaded through the DAOs for the cash outcome document
   * type.
   */
  protected void initForEdit(Object o)
  {
    try
    {
      IDocumentWindowConfigData documentWindowConfigData = DAOManager
          .sharedInstance(getAppMain()).getDocumentWindowConfigDAO()
          .getCashOutcomeDocumentWindowConfigData();
      documentWindowConfigPanel.initForEdit(documentWindowConfigData);
      IDocumentNumberConfig documentNumberConfig = DAOManager
          .sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(
              ICashOutcomeDocument.class);
      documentNumberConfigPanel.initForEdit(documentNumberConfig);
      // One print config object is loaded and handed to the main, company info and regulations
      // print editors, so all three edit the same instance.
      IDocumentPrintConfigData documentPrintConfigData = DAOManager
          .sharedInstance(getAppMain()).getDocumentPrintConfigDAO()
          .getDocumentPrintConfigData(ICashOutcomeDocument.class,null);
      documentPrintConfigPanel.initForEdit(documentPrintConfigData);
      documentPrintConfigPanel.initForEdit(documentPrintConfigData);
      documentPrintConfigCompanyInfoPanel.initForEdit(documentPrintConfigData);
      documentPrintConfigRegulationsPanel.initForEdit(documentPrintConfigData);
      // The superclass receives the numbering config as its edited object.
      super.initForEdit(documentNumberConfig);
    }
    catch (Exception e)
    {
      // Any failure is printed and shown to the user against the parent component. Editors filled
      // before the failure keep the new data, and later ones keep what they had.
      e.printStackTrace();
      getAppMain().showException(getParentComponent(), e);
    }
  }
}
