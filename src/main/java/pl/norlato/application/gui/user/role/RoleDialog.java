/*
 * Dialog for creating, editing or previewing a role, built around a RolePanel. Editing works on a
 * copy made by createCopy, so the original role is untouched until OK stores the edited copy
 * through the user DAO. The stored result is returned from showDialogForEdit or showDialogForNew.
 * Any value change enables the OK action, and reset reloads a fresh copy of the original.
 */
package pl.norlato.application.gui.user.role;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Iterator;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.PENFListDialog;
import pl.norlato.dao.DAOManager;
import pl.norlato.dao.IUserDAO;

/**
 * <p>Description: Dialog edycji roli</p>
 */

public class RoleDialog extends PENFListDialog {

  /**
   * The role the dialog was opened with; resetAction copies it again to discard edits.
   */
  private IRole role;
  /**
   * Set only by okAction; otherwise it keeps its earlier value, which is null for a new dialog.
   */
  private IRole resultRole;
  private RolePanel rolePanel;

  /**
   * Uses the parent as owner only when it is a Dialog; any other parent component is not passed to
   * the dialog.
   */
  public static RoleDialog createDialog(Component parentComponent, AppMain appMain) throws Exception {
    if (parentComponent instanceof Dialog) {
      return new RoleDialog((Dialog) parentComponent, appMain);
    }
    return new RoleDialog(appMain);
  }

  protected RoleDialog(AppMain appMain) throws Exception {
    super(appMain, "role.dialog");
    initRoleDialog();
  }

  protected RoleDialog(Dialog parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain, "role.dialog");
    initRoleDialog();
  }

  private void initRoleDialog() throws Exception {
    rolePanel = RolePanel.createInstance(getParentComponent(), getAppMain());
    initPENFListDialog(rolePanel);
  }

  public void showDialogForPreview(IRole role) {
    super.showDialogForPreview(role);
  }

  /**
   * Kopiuje rolę do nowej dla potrzeb edytora
   * @param role
   * @return
   */
  public static IRole createCopy(IRole role) {
    IRole copyRole = (IRole) role.createCopy();
    copyRole.clearPermisions();
    for (Iterator i = role.permisionKeysIterator(); i.hasNext();) {
      String permision = (String) i.next();
      copyRole.setPermision(permision, role.getPermision(permision));
    }
    return copyRole;
  }

  public IRole showDialogForEdit(IRole role) {
    // The original is kept, and a copy is what the panel edits.
    this.role = role;
    super.showDialogForEdit(createCopy(role));
    return resultRole;
  }

  public IRole showDialogForNew(IRole parentRole) throws Exception {
    // A new role comes straight from the DAO; it is not copied, so the panel edits that instance
    // directly.
    role = DAOManager.sharedInstance(getAppMain()).getUserDAO().createRoleInstance();
    super.showDialogForNew(role);
    return resultRole;
  }

  public IRole getRole() {
    return rolePanel.getRole();
  }

  /**
   * Any edit reported by the panel turns on OK.
   */
  protected void valueObjectChanged() {
    okAction.setEnabled(true);
  }

  /**
   * Stores the role only when the panel is enabled; the dialog closes either way. The role
   * returned by storeRole becomes the result, not the edited copy itself.
   */
  protected void okAction() throws Exception {
    if (rolePanel.isEnabled()) {
      IUserDAO userDAO = DAOManager.sharedInstance(getAppMain()).getUserDAO();
      IRole role = getRole();
      resultRole = userDAO.storeRole(role);
    }
    dispose();
  }

  protected void resetAction() throws Exception {
    super.showDialogForEdit(createCopy(role));
  }

}
