/*
 * Role editor built as a key-node list panel with a standard-data page for the role. Instances
 * come from a shared panel producer, so a different RolePanel subclass can be supplied. When an
 * admin role is loaded, the key tree is rebuilt so that only the standard page remains, and its
 * first row is selected.
 */
package pl.norlato.application.gui.user.role;

import java.awt.Component;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.ListPanel;
import pl.norlato.application.gui.user.UserContext;

/**
 * <p>Description: Edytor danych roli</p>
 */

public class RolePanel extends ListPanel {

  private RoleStdPanel roleStdPanel;

  private IRole role;

  /**
   * Goes through UserContext.userPanelProducer rather than calling the constructor, so the
   * producer decides which class is built.
   */
  public static RolePanel createInstance(Component parentComponent, AppMain appMain) throws Exception {
    return UserContext.userPanelProducer.createRolePanel(parentComponent, appMain);
  }

  public RolePanel(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain, null);
    roleStdPanel = new RoleStdPanel(parentComponent, getAppMain());
    addKeyNode(new KeyNode(getResourceLoader().getText("roleStd.panel.keyNode.title"), roleStdPanel));
  }

  public IRole getRole() {
    return role;
  }

  /**
   * For an admin role the tree model is replaced with a new one holding just the standard node.
   * Any other key nodes are dropped, and row 0 is selected so that page shows. Non-admin roles
   * leave the tree unchanged. The role must be non-null.
   */
  public void setRole(IRole role) {
    this.role = role;
    if (role.isAdmin()) {
      keyTreeModel = new KeyTreeModel();
      keyTree.setModel(keyTreeModel);
      addKeyNode(new KeyNode(getResourceLoader().getText("roleStd.panel.keyNode.title"), roleStdPanel));
      keyTree.clearSelection();
      keyTree.setSelectionRow(0);
    }
  }

  /**
   * Each init method runs the superclass first, then the standard page, then setRole, so the admin
   * tree rebuild happens last.
   */
  protected void initForPreview(Object o) {
    super.initForPreview(o);
    roleStdPanel.initForPreview((IRole) o);
    setRole((IRole) o);
  }

  protected void initForEdit(Object o) {
    super.initForEdit(o);
    roleStdPanel.initForEdit((IRole) o);
    setRole((IRole) o);
  }

  protected void initForNew(Object o) {
    super.initForNew(o);
    roleStdPanel.initForNew((IRole) o);
    setRole((IRole) o);
  }
}
