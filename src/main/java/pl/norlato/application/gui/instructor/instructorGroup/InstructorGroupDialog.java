package pl.norlato.application.gui.instructor.instructorGroup;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Collection;

import melrovel.pl.norlato.data.instructor.IInstructorGroup;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IInstructorDAO;

/**
 * Dialog podglądu, edycji i tworzenia grupy instruktorów.
 *
 * @see #showDialogForPreview(IInstructorGroup)
 * @see #showDialogForEdit(IInstructorGroup)
 * @see #showDialogForNew(IInstructorGroup)
 */
public class InstructorGroupDialog extends PENFListDialog {
  // informacje wejściowe
  private IInstructorGroup instructorGroup;

  // informacje wyjściowe
  private IInstructorGroup resultInstructorGroup;

  // komponenty
  private InstructorGroupPanel instructorGroupPanel;

  /**
   * Tworzy dialog, osadzony w dialogu nadrzędnym, jeżeli komponent nadrzędny nim jest
   */
  public static InstructorGroupDialog createDialog(Component parentComponent,
      AppMain appMain) throws Exception {
    // A Dialog parent makes the new dialog its child; any other component, including null, gives a
    // dialog with no dialog owner.
    if (parentComponent instanceof Dialog) {
      return new InstructorGroupDialog((Dialog) parentComponent, appMain);
    }
    else {
      return new InstructorGroupDialog(appMain);
    }
  }

  protected InstructorGroupDialog(AppMain appMain) throws Exception {
    super(appMain, "instructorGroup.dialog");

    initInstructorGroupDialog();
  }

  protected InstructorGroupDialog(Dialog parentComponent,
      AppMain appMain) throws Exception {
    super(parentComponent, appMain, "instructorGroup.dialog");

    initInstructorGroupDialog();
  }

  /**
   * Inicjalizacja dialogu
   */
  protected void initInstructorGroupDialog() throws Exception {
    instructorGroupPanel = InstructorGroupPanel.createInstance(this,
        getAppMain());

    initPENFListDialog(instructorGroupPanel);
  }

  public void showDialogForPreview(IInstructorGroup instructorGroup) {
    super.showDialogForPreview(instructorGroup);
  }

  /**
   * Edycja kopii grupy instruktorów
   *
   * @param instructorGroup IInstructorGroup
   * @return zapisana grupa instruktorów lub null
   */
  public IInstructorGroup showDialogForEdit(IInstructorGroup instructorGroup) {
    this.instructorGroup = instructorGroup;
    // The panel works on a copy, so a cancelled edit leaves the caller's group untouched; the
    // original is kept for the reset action.
    super.showDialogForEdit(instructorGroup.createCopy());

    // Stays null unless the OK action stored the group; a second call on the same dialog can
    // return the result of the earlier one.
    return resultInstructorGroup;
  }

  /**
   * Tworzenie nowej grupy instruktorów
   *
   * @param parentInstructorGroup IInstructorGroup
   * @return zapisana grupa instruktorów lub null
   */
  public IInstructorGroup showDialogForNew(IInstructorGroup parentInstructorGroup) throws Exception {
    // The new group is created by the DAO from the given parent group and kept so that the reset
    // action can start over from it.
    instructorGroup =
        ((IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(
            IInstructorDAO.class)).createInstructorGroupInstance(parentInstructorGroup);

    super.showDialogForNew(instructorGroup);

    return resultInstructorGroup;
  }

  public IInstructorGroup getInstructorGroup() {
    return instructorGroupPanel.getInstructorGroup();
  }

  @Override
  protected void valueObjectChanged() {
    // Any change reported by the panel enables OK, even one that restores the starting values.
    okAction.setEnabled(true);
  }

  @Override
  protected void okAction() throws Exception {
    // A disabled panel, as in preview, closes the dialog without storing anything.
    if (instructorGroupPanel.isEnabled()) {
      // sprawdzenie czy taka grupa instruktorow na pewno nie istnieje
      IInstructorDAO instructorDAO =
          (IInstructorDAO) DAOManager.sharedInstance(getAppMain()).getDAO(
              IInstructorDAO.class);
      IInstructorGroup instructorGroup = getInstructorGroup();
      Collection collection = instructorDAO.getAbstractEntityCMByName(
          instructorGroup.getName());

      // pokazujemy ostrzeżenie w sytuacji, kiedy rekord o podanej nazwie istnieje i
      // nie chcemy wybrać tego rekordu (tego konkretnego)
      if (collection != null &&
          collection.size() > 0 &&
          !instructorDAO.containsAbstractEntityCM(
          collection, instructorGroup.getId()) &&
          !getAppMain().showConfirm(this,
              getResourceLoader().getText("name.unique.question"))) {
        // Declining the duplicate-name question keeps the dialog open with the edits intact and
        // stores nothing.
        return;
      }

      // zapis grupy instruktorów
      resultInstructorGroup = instructorDAO.storeInstructorGroup(instructorGroup);
    }

    // zamkniecie dialogu
    dispose();
  }

  @Override
  protected void resetAction() throws Exception {
    // Each reset edits a fresh copy, so the kept group never takes the discarded edits.
    super.showDialogForEdit(instructorGroup.createCopy());
  }
}
