/*
 * Builds the panel where the user picks which sections of a loaded XML import to bring into the
 * database, and then runs that import. setXmlImport stores the parsed import and calls
 * updateComponent, which checks and enables the box of each section only when that section is
 * present. okAction opens a modal WaitDialog with eight progress steps and hands
 * okActionDoInBackground to a SwingWorker. The worker imports each checked section in a fixed
 * order through the shared ImportDAO. done() then reports either success or the error, and closes
 * the wait dialog.
 */
package pl.norlato.application.gui.importExport;

import com.cylera.swing.BorderFactorySolu;
import com.cylera.swing.DialogWestIconPanel;
import com.cylera.swing.InformationPanel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.util.concurrent.ExecutionException;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.BaseGridBagPanel;
import pl.norlato.application.gui.dialog.WaitDialog;
import pl.norlato.application.xml.XMLExportContext;
import pl.norlato.application.xml.XMLImport;
import pl.norlato.dao.DAOManager;

public class ImportSelectPanel extends BaseGridBagPanel {
  /**
   * Icon shown in the west column, spanning the rows of the other two panels.
   */
  protected DialogWestIconPanel iconPanel;
  protected InformationPanel informationPanel = new InformationPanel();
  protected ImportExportCheckBoxPanel importExportCheckBoxPanel;
  /**
   * Parsed import data; a section getter returning null means the file does not contain that
   * section. It must be set through setXmlImport before updateComponent or okAction run.
   */
  protected XMLImport xmlImport;

  public ImportSelectPanel(Component dialog, AppMain appMain) throws
                              Exception {
    super(dialog, appMain);
    iconPanel = new DialogWestIconPanel(getResourceLoader().getIcon("import.panel.icon"));
    informationPanel.setText(getResourceLoader().getText("import.panel.information.text"));
    importExportCheckBoxPanel = createImportExportCheckBoxPanel();

    informationPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder(getResourceLoader().getText("import.panel.informationPanel.title")));
    importExportCheckBoxPanel.setBorder(BorderFactorySolu.createTitledEtchedBorder("Dane do zaimportowania"));

    getConstraints().fill = GridBagConstraints.BOTH;
    addComponent(iconPanel, 0, 0, 0.0, 0.0, 1, 3);
    addComponent(informationPanel, 0, 1, 1.0, 0.0);
    addComponent(importExportCheckBoxPanel, 2, 1, 1.0, 0.0);
  }

  /**
   * Delegates to the static producer in XMLExportContext, so replacing that producer changes which
   * checkbox panel this class builds.
   */
  public ImportExportCheckBoxPanel createImportExportCheckBoxPanel() throws
      Exception {
    return XMLExportContext.xmlExportProducer.createImportExportCheckBoxPanel(
        getParentComponent(), getAppMain());
  }

  /**
   * JComponent.setEnabled does not reach child components, so the checkbox panel is switched
   * explicitly as well.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    importExportCheckBoxPanel.setEnabled(enabled);
  }

  public XMLImport getXmlImport() {
    return xmlImport;
  }

  public void setXmlImport(XMLImport xmlImport) {
    this.xmlImport = xmlImport;
    updateComponent();
  }

  /**
   * Applies one rule to each of the eight sections: its box is selected and enabled only when the
   * section is non-null. For example, a file with customers but no articles leaves the customers
   * box checked, and the articles box unchecked and greyed out, so the user cannot ask for a
   * section that is absent.
   */
  public void updateComponent() {
    importExportCheckBoxPanel.companyInfoCheckBox.setSelected(xmlImport.getCompanyInfo() != null);
    importExportCheckBoxPanel.companyInfoCheckBox.setEnabled(xmlImport.getCompanyInfo() != null);

    importExportCheckBoxPanel.usersCheckBox.setSelected(xmlImport.getRoles() != null);
    importExportCheckBoxPanel.usersCheckBox.setEnabled(xmlImport.getRoles() != null);

    importExportCheckBoxPanel.customersCheckBox.setSelected(xmlImport.getCustomerRoot() != null);
    importExportCheckBoxPanel.customersCheckBox.setEnabled(xmlImport.getCustomerRoot() != null);

    importExportCheckBoxPanel.articlesCheckBox.setSelected(xmlImport.getArticleRoot() != null);
    importExportCheckBoxPanel.articlesCheckBox.setEnabled(xmlImport.getArticleRoot() != null);

    importExportCheckBoxPanel.servicesCheckBox.setSelected(xmlImport.getServiceRoot() != null);
    importExportCheckBoxPanel.servicesCheckBox.setEnabled(xmlImport.getServiceRoot() != null);

    importExportCheckBoxPanel.ratersCheckBox.setSelected(xmlImport.getRaters() != null);
    importExportCheckBoxPanel.ratersCheckBox.setEnabled(xmlImport.getRaters() != null);

    importExportCheckBoxPanel.configEntriesCheckBox.setSelected(xmlImport.getConfigEntries() != null);
    importExportCheckBoxPanel.configEntriesCheckBox.setEnabled(xmlImport.getConfigEntries() != null);

    importExportCheckBoxPanel.instructorsCheckBox.setSelected(xmlImport.getInstructorRoot() != null);
    importExportCheckBoxPanel.instructorsCheckBox.setEnabled(xmlImport.getInstructorRoot() != null);
  }

  /**
   * Runs on the SwingWorker thread and imports the sections in this order: company info, roles,
   * customers, articles, services, raters, config entries and instructors. Every step sets its
   * progress text and calls incrementProgress2 even when its box is unchecked, so the counter
   * always ends at the eight steps set in okAction. An exception from a DAO call stops the
   * remaining steps and reaches done() through get().
   */
  protected void okActionDoInBackground(final WaitDialog waitDialog) throws
      Exception {
    waitDialog.setProgress2Text("Importowanie Danych firmy ...");
    if(importExportCheckBoxPanel.companyInfoCheckBox.isSelected()) {
      getAppMain().getAppStatusBar().setText(waitDialog.getText());
      DAOManager.sharedInstance(getAppMain()).getImportDAO().importCompanyInfo(waitDialog,
    		  xmlImport.getCompanyInfo());
    }
    waitDialog.incrementProgress2();

    waitDialog.setProgress2Text("Importowanie Uzytkownikow ...");
    if(importExportCheckBoxPanel.usersCheckBox.isSelected()) {
      getAppMain().getAppStatusBar().setText(waitDialog.getText());
      DAOManager.sharedInstance(getAppMain()).getImportDAO().importRoles(waitDialog,
        xmlImport.getRoles());
    }
    waitDialog.incrementProgress2();

    waitDialog.setProgress2Text("Importowanie Klientow ...");
    if(importExportCheckBoxPanel.customersCheckBox.isSelected()) {
      getAppMain().getAppStatusBar().setText(waitDialog.getText());
      DAOManager.sharedInstance(getAppMain()).getImportDAO().importCustomers(waitDialog,
    		  xmlImport.getCustomerRoot());
    }
    waitDialog.incrementProgress2();

    waitDialog.setProgress2Text("Importowanie Artykulow ...");
    if(importExportCheckBoxPanel.articlesCheckBox.isSelected()) {
      getAppMain().getAppStatusBar().setText(waitDialog.getText());
      DAOManager.sharedInstance(getAppMain()).getImportDAO().importArticles(waitDialog,
    		  xmlImport.getArticleRoot());
    }
    waitDialog.incrementProgress2();

    waitDialog.setProgress2Text("Importowanie Uslug ...");
    if(importExportCheckBoxPanel.servicesCheckBox.isSelected()) {
      getAppMain().getAppStatusBar().setText(waitDialog.getText());
      DAOManager.sharedInstance(getAppMain()).getImportDAO().importServices(waitDialog,
    		  xmlImport.getServiceRoot());
    }
    waitDialog.incrementProgress2();

    waitDialog.setProgress2Text("Importowanie Cennikow ...");
    if(importExportCheckBoxPanel.ratersCheckBox.isSelected()) {
      getAppMain().getAppStatusBar().setText(waitDialog.getText());
      DAOManager.sharedInstance(getAppMain()).getImportDAO().importRaters(waitDialog,
    		  xmlImport.getRaters());
    }
    waitDialog.incrementProgress2();

    waitDialog.setProgress2Text("Importowanie Pozostalych danych konfiguracyjnych ...");
    if(importExportCheckBoxPanel.configEntriesCheckBox.isSelected()) {
      getAppMain().getAppStatusBar().setText(waitDialog.getText());
      DAOManager.sharedInstance(getAppMain()).getImportDAO().importConfigEntries(waitDialog,
    		  xmlImport.getConfigEntries());
    }
    waitDialog.incrementProgress2();

    waitDialog.setProgress2Text("Importowanie Instruktorow ...");
    if(importExportCheckBoxPanel.instructorsCheckBox.isSelected()) {
      getAppMain().getAppStatusBar().setText(waitDialog.getText());
      DAOManager.sharedInstance(getAppMain()).getImportDAO().importInstructors(waitDialog,
    		  xmlImport.getInstructorRoot());
    }
    waitDialog.incrementProgress2();
  }

  /**
   * The parent component must be a Dialog for the wait dialog's owner, and an ImportSelectDialog
   * for the success callback in done().
   */
  protected final void okAction() throws Exception {
    final WaitDialog waitDialog = new WaitDialog( (Dialog) getParentComponent(),
        getAppMain());
    // Stops the user from closing the wait dialog while the import is still running. The finally
    // block in done() closes it.
    waitDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    // Eight matches the eight incrementProgress2 calls made in okActionDoInBackground.
    waitDialog.initProgress(8);
    waitDialog.showWaitDialog("Importowanie ...");
    getAppMain().getAppStatusBar().setText(waitDialog.getText());
    try {
      Thread.sleep(1);
    }
    catch (InterruptedException ex) {
    }

    // Moves the database work off the event thread, so the wait dialog stays responsive. Without
    // it the GUI would freeze until the import ended.
    SwingWorker swingWorker = new SwingWorker() {
      public Object doInBackground() throws
          Exception {
        okActionDoInBackground(waitDialog);
        return null;
      }

      // Runs on the event thread once the import has ended, so the dialogs and the status bar are
      // handled there.
      protected void done() {
        try {
          get();
          ( (ImportSelectDialog) getParentComponent()).okActionDone();
        }
        catch (Exception e) {
          // get() wraps the exception of the import.
          if (e instanceof ExecutionException && e.getCause() instanceof Exception)
            e = (Exception) e.getCause();
          e.printStackTrace();
          getAppMain().showException(getParentComponent(), e);
        }
        finally {
          // Runs on success and on failure alike, so the wait dialog never stays open and the
          // status text is cleared.
          waitDialog.setVisible(false);
          waitDialog.dispose();
          getAppMain().getAppStatusBar().setText("");
        }
      }
    };
    // Returns at once; the import continues on a worker thread and okAction ends before it does.
    swingWorker.execute();
  }
}
