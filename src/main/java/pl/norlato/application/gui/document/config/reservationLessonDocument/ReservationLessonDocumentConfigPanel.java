/*
 * Collects the five reservation-lesson configuration pages (window, numbering, print, company info
 * and regulations) under one list panel. Each page is registered as a key node with a localized
 * title. initForEdit loads the window, number and print settings for ISchoolReservationInfo
 * through the DAOs and passes them to the pages. One print configuration object is shared by all
 * three print pages, so an edit made on any of them lands in the object that the dialog later
 * saves. updateComponent refreshes every page.
 */
package pl.norlato.application.gui.document.config.reservationLessonDocument;

import java.awt.Component;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;
import melrovel.pl.norlato.data.school.ISchoolReservationInfo;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.document.config.number.DocumentNumberConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigCompanyInfoPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigPanel;
import pl.norlato.application.gui.document.config.print.DocumentPrintConfigRegulationsPanel;
import pl.norlato.dao.DAOManager;

public class ReservationLessonDocumentConfigPanel extends ListPanel
{
  private ReservationLessonDocumentWindowConfigPanel documentWindowConfigPanel;

  private DocumentNumberConfigPanel documentNumberConfigPanel;

  private DocumentPrintConfigPanel documentPrintConfigPanel;

  private DocumentPrintConfigCompanyInfoPanel documentPrintConfigCompanyInfoPanel;

  private DocumentPrintConfigRegulationsPanel documentPrintConfigRegulationsPanel;

  public ReservationLessonDocumentConfigPanel(Component parentComponent, AppMain appMain) throws Exception
  {
    // The null passed to the superclass is given before any page exists, and the pages are created
    // afterwards.
    super(parentComponent, appMain, null);
    this.documentWindowConfigPanel = new ReservationLessonDocumentWindowConfigPanel(getParentComponent(), getAppMain());
    this.documentNumberConfigPanel = new DocumentNumberConfigPanel(getParentComponent(), getAppMain());
    // The print pages use ISchoolReservationInfo.class with a null suffix, matching the key that
    // initForEdit uses to load the print configuration.
    this.documentPrintConfigPanel = new DocumentPrintConfigPanel(getParentComponent(), getAppMain(), ISchoolReservationInfo.class, null);
    this.documentPrintConfigCompanyInfoPanel = new DocumentPrintConfigCompanyInfoPanel(getParentComponent(), getAppMain(), ISchoolReservationInfo.class, null);
    this.documentPrintConfigRegulationsPanel = new DocumentPrintConfigRegulationsPanel(getParentComponent(), getAppMain(), ISchoolReservationInfo.class, null);
    // Pages are registered in this order: window, numbering, print, company info, regulations.
    addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("documentWindowConfig.panel.keyNode.title"), this.documentWindowConfigPanel));
    addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("documentNumberConfig.panel.keyNode.title"), this.documentNumberConfigPanel));
    addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("documentPrintConfig.panel.keyNode.title"), this.documentPrintConfigPanel));
    addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("documentPrintConfigCompanyInfo.panel.keyNode.title"), this.documentPrintConfigCompanyInfoPanel));
    addKeyNode(new ListPanel.KeyNode(getResourceLoader().getText("documentPrintConfigRegulations.panel.keyNode.title"), this.documentPrintConfigRegulationsPanel));
  }

  public ReservationLessonDocumentWindowConfigPanel getDocumentWindowConfigPanel()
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
   * Each page reloads its controls from the configuration object it currently holds.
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
   * Loading failures are printed and shown to the user rather than thrown, so the pages already
   * initialized keep their data and the rest keep whatever they had.
   */
  protected void initForEdit(Object object)
  {
    try
    {
      IDocumentWindowConfigData documentWindowConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().getDocumentWindowConfigData(ISchoolReservationInfo.class);
      this.documentWindowConfigPanel.initForEdit(documentWindowConfigData);
      IDocumentNumberConfig documentNumberConfig = DAOManager.sharedInstance(getAppMain()).getNumberDAO().getDocumentNumberConfig(ISchoolReservationInfo.class);
      this.documentNumberConfigPanel.initForEdit(documentNumberConfig);
      // A single print configuration instance is handed to all three print pages below.
      IDocumentPrintConfigData documentPrintConfigData = DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().getDocumentPrintConfigData(ISchoolReservationInfo.class, null);
      this.documentPrintConfigPanel.initForEdit(documentPrintConfigData);
      this.documentPrintConfigPanel.initForEdit(documentPrintConfigData);
      this.documentPrintConfigCompanyInfoPanel.initForEdit(documentPrintConfigData);
      this.documentPrintConfigRegulationsPanel.initForEdit(documentPrintConfigData);
      super.initForEdit(documentNumberConfig);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      getAppMain().showException(getParentComponent(), e);
    }
  }
}
