/*
 * Shows the reservation-lesson document settings as a list dialog built around
 * ReservationLessonDocumentConfigPanel. createInstance selects the constructor with a Dialog owner
 * when the parent is a Dialog, and otherwise the constructor that takes only the application. Both
 * constructors build the panel and hand it to initPENFListDialog. OK saves the number, print and
 * window settings through the DAOs and closes the dialog, while reset reloads them.
 */
package pl.norlato.application.gui.document.config.reservationLessonDocument;

import java.awt.Component;
import java.awt.Dialog;

import melrovel.pl.norlato.data.document.IDocumentNumberConfig;
import melrovel.pl.norlato.data.document.config.IDocumentPrintConfigData;
import melrovel.pl.norlato.data.document.config.IDocumentWindowConfigData;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;

public class ReservationLessonDocumentConfigDialog extends PENFListDialog
{
  private ReservationLessonDocumentConfigPanel documentConfigPanel;

  /**
   * Any parent that is not a Dialog, including null, gives a dialog with no owner component.
   */
  public static ReservationLessonDocumentConfigDialog createInstance(Component parentComponent, AppMain appMain) throws Exception
  {
    if ((parentComponent instanceof Dialog))
      return new ReservationLessonDocumentConfigDialog((Dialog)parentComponent, appMain);
    return new ReservationLessonDocumentConfigDialog(appMain);
  }

  protected ReservationLessonDocumentConfigDialog(AppMain appMain) throws Exception
  {
    super(appMain, "reservationLessonDocumentConfig.dialog");
    initDocumentConfigDialog();
  }

  protected ReservationLessonDocumentConfigDialog(Dialog parentComponent, AppMain appMain) throws Exception
  {
    super(parentComponent, appMain, "reservationLessonDocumentConfig.dialog");
    initDocumentConfigDialog();
  }

  protected void initDocumentConfigDialog() throws Exception
  {
    documentConfigPanel = new ReservationLessonDocumentConfigPanel(this, getAppMain());
    initPENFListDialog(documentConfigPanel);
  }

  public void showDialogForEdit() throws Exception
  {
    super.showDialogForEdit("");
  }

  public IDocumentNumberConfig getDocumentNumberConfig()
  {
    return documentConfigPanel.getDocumentNumberConfigPanel().getDocumentNumberConfig();
  }

  public IDocumentPrintConfigData getDocumentPrintConfigData()
  {
    return documentConfigPanel.getDocumentPrintConfigPanel().getDocumentPrintConfigData();
  }

  public IDocumentWindowConfigData getDocumentWindowConfigData()
  {
    return documentConfigPanel.getDocumentWindowConfigPanel().getDocumentWindowConfigData();
  }

  /**
   * Any change reported by the pages enables OK.
   */
  protected void valueObjectChanged()
  {
    okAction.setEnabled(true);
  }

  /**
   * When the panel is disabled nothing is saved, but the dialog still closes. If a store call
   * throws, dispose is skipped and the exception propagates, and stores made before it remain.
   */
  protected void okAction() throws Exception
  {
    if (documentConfigPanel.isEnabled())
    {
      // The number configuration is saved together with whether an actual ID was selected and its
      // value.
      DAOManager.sharedInstance(getAppMain()).getNumberDAO().storeDocumentNumberConfig(getDocumentNumberConfig(), documentConfigPanel.getDocumentNumberConfigPanel().isActualIDSelected(), documentConfigPanel.getDocumentNumberConfigPanel().getActualID());
      DAOManager.sharedInstance(getAppMain()).getDocumentPrintConfigDAO().storeDocumentPrintConfigData(getDocumentPrintConfigData());
      DAOManager.sharedInstance(getAppMain()).getDocumentWindowConfigDAO().storeDocumentWindowConfigData(getDocumentWindowConfigData());
    }
    dispose();
  }

  /**
   * Reset runs the same edit initialization again, so unsaved edits are replaced by the stored
   * values.
   */
  protected void resetAction() throws Exception
  {
    super.showDialogForEdit("");
  }
}
