/*
 * Dialog for editing cash income document settings. It hosts a CashIncomeDocumentConfigPanel and
 * reads the edited numbering, print and window settings back from that panel's editors. On OK it
 * writes them through the number, print-config and window-config DAOs of DAOManager, then closes.
 * Both showDialogForEdit and reset go through the superclass showDialogForEdit with an empty
 * string.
 */
package pl.norlato.application.gui.document.config.cashDocument;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IPrintableDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;

public class CashIncomeDocumentConfigDialog extends PENFListDialog
{
  private CashIncomeDocumentConfigPanel documentConfigPanel;

  /**
   * A Dialog parent is passed on to the owner-taking constructor. Any other parent, including
   * null, gives a dialog built from appMain alone.
   */
  public static CashIncomeDocumentConfigDialog createInstance(
      Component parentComponent, AppMain appMain) throws Exception
  {
    if (parentComponent instanceof Dialog)
    {
      return new CashIncomeDocumentConfigDialog((Dialog)parentComponent,
          appMain);
    }
    return new CashIncomeDocumentConfigDialog(appMain);
  }

  protected CashIncomeDocumentConfigDialog(AppMain appMain) throws Exception
  {
    super(appMain, "cashIncomeDocumentConfig.dialog");
    initDocumentConfigDialog();
  }

  protected CashIncomeDocumentConfigDialog(Dialog parentComponent,
      AppMain appMain) throws Exception
  {
    super(parentComponent, appMain, "cashIncomeDocumentConfig.dialog");
    initDocumentConfigDialog();
  }

  /**
   * The panel takes this dialog as its parent component and must exist before initPENFListDialog
   * receives it. Both constructors call this method right after super.
   */
  protected void initDocumentConfigDialog() throws Exception
  {
    documentConfigPanel = new CashIncomeDocumentConfigPanel(this, getAppMain());
    initPENFListDialog(documentConfigPanel);
  }

  /**
   * The empty string stands in for the edited object, because
   * CashIncomeDocumentConfigPanel.initForEdit ignores its argument and loads the stored settings
   * itself.
   */
  public void showDialogForEdit() throws Exception
  {
    super.showDialogForEdit("");
  }

  public IDocumentNumberConfig getDocumentNumberConfig()
  {
    return documentConfigPanel.getDocumentNumberConfigPanel()
        .getDocumentNumberConfig();
  }

  public IDocumentPrintConfigData getDocumentPrintConfigData()
  {
    return documentConfigPanel.getDocumentPrintConfigPanel()
        .getDocumentPrintConfigData();
  }

  public IPrintableDocumentWindowConfigData getDocumentWindowConfigData()
  {
    return documentConfigPanel.getDocumentWindowConfigPanel()
        .getPrintableDocumentWindowConfigData();
  }

  /**
   * Any change to the edited values enables the OK action.
   */
  protected void valueObjectChanged()
  {
    okAction.setEnabled(true);
  }

  /**
   * Saves only when the config panel is enabled, in this order: numbering, print, window. The
   * numbering store also receives whether the actual ID is selected, and that ID. The dialog is
   * disposed whether or not anything was saved. A store that throws skips the remaining stores and
   * the dispose.
   */
  protected void okAction() throws Exception
  {
    if (documentConfigPanel.isEnabled())
    {
      DAOManager.sharedInstance(getAppMain())
          .getNumberDAO()
          .storeDocumentNumberConfig(
              getDocumentNumberConfig(),
              documentConfigPanel.getDocumentNumberConfigPanel()
                  .isActualIDSelected(),
              documentConfigPanel.getDocumentNumberConfigPanel().getActualID());
      DAOManager.sharedInstance(getAppMain())
          .getDocumentPrintConfigDAO()
          .storeDocumentPrintConfigData(getDocumentPrintConfigData());
      DAOManager.sharedInstance(getAppMain())
          .getDocumentWindowConfigDAO()
          .storeDocumentWindowConfigData(getDocumentWindowConfigData());
    }
    dispose();
  }

  /**
   * Reset makes the same call as showDialogForEdit.
   */
  protected void resetAction() throws Exception
  {
    super.showDialogForEdit("");
  }
}
