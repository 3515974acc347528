/*
 * Shows a modal form for one period record (`IOkres`) in preview, edit or new mode, and stores it
 * through `IOkresDAO` when OK is pressed. The data flows in three steps. A `show*` method hands
 * the record to `PENFDialog`, which fills the embedded `OkresPanel`. The panel writes each user
 * change back into that record. `okAction` then validates the record and stores it. The record
 * passed in for editing is kept in `okres`, so reset can start again from it. The stored result
 * comes back to the caller through `resultOkres`.
 */
package pl.norlato.rew.gui.okres;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;

import melrovel.pl.norlato.dao.AddDAOException;
import melrovel.pl.norlato.rew.data.IOkres;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.rew.dao.IOkresDAO;

/**
 * Klasa OkresDialog
 *
 */
public class OkresDialog extends PENFDialog {

  /**
   * Original record given to `showDialogForEdit`, or the fresh one from `showDialogForNew`;
   * `resetAction` copies it again.
   */
  private IOkres okres;
  /**
   * Set only by a successful store in `okAction`; the `show*` methods return it, so it keeps its
   * earlier value (null on a fresh dialog) when the dialog closes any other way.
   */
  private IOkres resultOkres;

  private OkresPanel okresPanel;

  /**
   * The parent's type picks the constructor so the dialog is owned by that window; any other
   * component, null included, gives an unowned dialog.
   */
  public static OkresDialog createInstance(Component parentComponent, AppMain appMain)
  throws Exception {
    if (parentComponent instanceof Dialog)
      return new OkresDialog((Dialog) parentComponent, appMain);
    if (parentComponent instanceof Frame)
      return new OkresDialog((Frame) parentComponent, appMain);
    return new OkresDialog(appMain);
  }

  protected OkresDialog(AppMain appMain) throws Exception {
    super(appMain, "okres.dialog");
    initOkresDialog();
  }

  protected OkresDialog(Frame parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain, "okres.dialog");
    initOkresDialog();
  }

  protected OkresDialog(Dialog parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain, "okres.dialog");
    initOkresDialog();
  }

  /**
   * The panel is built with this dialog as its parent and handed to `initPENFDialog` before its
   * 10-pixel empty border is set.
   */
  protected void initOkresDialog() throws Exception {
    okresPanel = new OkresPanel(this, getAppMain());
    initPENFDialog(okresPanel);
    okresPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
  }

  public void showDialogForPreview(IOkres okres) {
    super.showDialogForPreview(okres);
  }

  /**
   * The panel edits a copy, so the caller's record stays unchanged unless a store succeeds and its
   * result is returned.
   */
  public IOkres showDialogForEdit(IOkres okres) {
    this.okres = okres;
    super.showDialogForEdit(okres.createCopy());
    return resultOkres;
  }

  /**
   * The new record comes from the DAO and is passed in directly, not copied, so the panel's edits
   * go straight into it.
   */
  public IOkres showDialogForNew() throws Exception {
    okres = ((IOkresDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IOkresDAO.class))
        .createOkresInstance();
    super.showDialogForNew(okres);
    return resultOkres;
  }

  public IOkres getOkres() {
    return okresPanel.getOkres();
  }

  /**
   * Any edit reported for the record turns the OK action on.
   */
  protected void valueObjectChanged() {
    okAction.setEnabled(true);
  }

  /**
   * A disabled panel (as in preview) skips validation and storing and just closes. A missing begin
   * or finish date throws before any DAO lookup of other periods. An overlap shows a warning and
   * returns, leaving the dialog open.
   */
  protected void okAction() throws Exception {
    if (okresPanel.isEnabled()) {
      IOkresDAO okresDAO = (IOkresDAO) DAOManager.sharedInstance(getAppMain()).getDAO(IOkresDAO.class);
      IOkres okres = getOkres();

      if (okres.getBeginDate() == null)
        throw new AddDAOException(getResourceLoader().getText("okresDAO.store.okres.beginDate.empty"));
      if (okres.getFinishDate() == null)
        throw new AddDAOException(getResourceLoader().getText("okresDAO.store.okres.finishDate.empty"));
      
      // Sprawdzanie czy zadany okres nie nakłada się na inny okres
      boolean dateOk = true;
      IOkres databaseOkres;
      Collection okresy = okresDAO.getAllOkres();
      Iterator iterator = okresy.iterator();
      
      while (iterator.hasNext()) {
        databaseOkres = (IOkres) iterator.next();
        // A record with no ID is checked against every stored period; otherwise the period with
        // the same ID is skipped, so an edited record is not compared with its own stored version.
        if (okres.isNullID() || databaseOkres.getId().longValue() != okres.getId().longValue()) {
          System.out.println("SPRAWDZAM OKRES:"+databaseOkres.getName());
          // Dates are compared in milliseconds. With a stored period of Jan 1–Jan 31, a new Jan
          // 15–Feb 10 starts inside it and is rejected. A new Dec 20–Jan 5 starts before it but
          // ends after its start and is rejected too. A new Feb 1–Feb 28 starts after Jan 1 but
          // not before Jan 31, so it passes.
          if (okres.getBeginDate().getTime() > databaseOkres.getBeginDate().getTime()) {
            if (okres.getBeginDate().getTime() < databaseOkres.getFinishDate().getTime()) {
              dateOk = false;
              System.out.println("DATABASE OKRES: "+databaseOkres.getBeginDate()+" : "+
                  databaseOkres.getFinishDate());
              System.out.println("1111");
              break;
            }
          }
          else {
            if (okres.getFinishDate().getTime() > databaseOkres.getBeginDate().getTime()) {
              dateOk = false;
              System.out.println("2222");
              break;
            }
          }
        }
      }
      if (!dateOk) {
        getAppMain().showWarning(this,getResourceLoader().getText("okres.warning"));
        return;
      }
      // The DAO's returned record, not the edited one, becomes the dialog's result.
      resultOkres = okresDAO.storeOkres(okres);
    }
    dispose();
  }

  /**
   * Reloads a fresh copy of the kept record, discarding the panel's edits.
   */
  protected void resetAction() throws Exception {
    super.showDialogForEdit(okres.createCopy());
  }
}
