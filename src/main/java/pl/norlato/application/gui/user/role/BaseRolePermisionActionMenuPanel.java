/*
 * Abstract panel that edits a role's permissions as a column of check boxes, with select-all,
 * select-none and invert actions beside them. Subclasses supply the menu title and call
 * addPermisionAction for each permission. Each check box gets a PermisionActionDelegate that
 * writes its state into the role. setRole and the initFor* methods load the role into the boxes
 * through updateComponent. Delegates are attached as item listeners only inside updateComponent,
 * so a role must be set before ticking a box changes anything. From then on, each change calls
 * role.setPermision and fires a value-change event.
 */
package pl.norlato.application.gui.user.role;

import com.cylera.swing.GridBagPanel;
import com.cylera.swing.InformationPanel;
import com.cylera.swing.ResourceLoader;
import com.cylera.swing.action.AbstractResourceAction;
import com.cylera.swing2.dock.JSSimpleActionPanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JLabel;

import melrovel.pl.norlato.data.base.IRole;

import pl.norlato.application.base.AppMain;
import pl.norlato.application.gui.base.CafeCheckBox;
import pl.norlato.application.gui.base.PENPanel;

/**
 * <p>description: Panel bazowy dla edytora uprawnień</p>
 */

public abstract class BaseRolePermisionActionMenuPanel extends PENPanel {

  /**
   * Shows a mode-specific message built in initForNew, initForEdit or initForPreview.
   */
  protected InformationPanel informationPanel = new InformationPanel();
  /**
   * Holds the check boxes in column 1 and the action panel in column 2.
   */
  protected GridBagPanel centerPanel = new GridBagPanel();

  private JSSimpleActionPanel actionPanel = new JSSimpleActionPanel();
  private SelectAllAction selectAllAction;
  private SelectNoneAction selectNoneAction;
  private SelectInverseAction selectInverseAction;

  private IRole role;
  /**
   * Insertion order sets each check box's grid row and the order the bulk actions walk.
   */
  private ArrayList<RolePermisionData> rolePermisionDataList = new ArrayList<RolePermisionData>();

  /**
   * The grid constraints object is shared and reused by later addComponent calls. So each insets
   * or anchor change is followed by a reset, otherwise the check boxes added later would inherit
   * the action panel's settings.
   */
  public BaseRolePermisionActionMenuPanel(Component parentComponent, AppMain appMain) throws Exception {
    super(parentComponent, appMain);
    selectAllAction = new SelectAllAction(getResourceLoader());
    selectNoneAction = new SelectNoneAction(getResourceLoader());
    selectInverseAction = new SelectInverseAction(getResourceLoader());
    actionPanel.addAction(selectAllAction);
    actionPanel.addAction(selectNoneAction);
    actionPanel.addAction(selectInverseAction);

    centerPanel.getConstraints().insets = new Insets(7, 5, 5, 5);
    centerPanel.getConstraints().anchor = GridBagConstraints.NORTH;
    // Placed in column 2 at row 0 so it sits to the right of the check boxes, which
    // addPermisionAction puts in column 1.
    centerPanel.addComponent(actionPanel, 0, 2, 0.0, 1.0, 1, 100);
    centerPanel.getConstraints().anchor = GridBagConstraints.CENTER;
    centerPanel.getConstraints().insets = new Insets(0, 5, 0, 5);

    informationPanel.setBorder(createTitledBorder(getResourceLoader().getText("rolePermisionAction.panel.informationPanel.title")));
    centerPanel.setBorder(createTitledBorder(MessageFormat.format(getResourceLoader().getText("rolePermisionAction.panel.centerPanel.title.format"), getMenuTitle())));

    getConstraints().fill = GridBagConstraints.BOTH;

    getConstraints().insets = new Insets(5, 0, 0, 0);
    addComponent(informationPanel, 0, 0, 1.0, 0.0);
    addComponent(centerPanel, 1, 0, 1.0, 0.0);

    getConstraints().insets = new Insets(0, 0, 0, 0);
    // The empty label at row 2 has vertical weight 1.0, so it takes up spare height and keeps the
    // two panels at the top.
    addComponent(new JLabel(), 2, 0, 1.0, 1.0);
  }

  /**
   * Przekazuje tytuł karty menu
   * @return
   */
  public String getTitle() {
    return MessageFormat.format(getResourceLoader().getText("rolePermisionAction.panel.keyNode.title.format"), getMenuTitle());
  }

  /**
   * Umożliwia podklasie podanie tytułu karty menu
   * @return
   */
  public abstract String getMenuTitle();

  /**
   * Dodaje opcję, jakie może wykonać użytkownik
   * @param name
   * @param permision
   * @param enabled
   * @param isLast
   */
  public void addPermisionAction(String name, String permision, boolean enabled, boolean isLast) {
    CafeCheckBox checkBox = new CafeCheckBox(name);
    // enabled is also stored in RolePermisionData, so setEnabled(true) on the panel cannot enable
    // a permission created as disabled.
    checkBox.setEnabled(enabled);
    RolePermisionData rolePermisionData = new RolePermisionData(name, permision, enabled, checkBox);
    PermisionActionDelegate.createInstance(rolePermisionData, this);
    if (isLast) {
      centerPanel.getConstraints().insets = new Insets(1, 5, 0, 5);
    }
    centerPanel.addComponent(checkBox, getPermisionActionCount(), 1, 1.0, 0.0);
    rolePermisionDataList.add(rolePermisionData);
  }

  /**
   * Zwraca liczbę dodanych opcji użytkownika
   * @return
   */
  public int getPermisionActionCount() {
    return rolePermisionDataList.size();
  }

  public void initForNew(Object role) {
    // Each init method sets the message, then the role (which syncs the check boxes), and only
    // then defers to the superclass.
    informationPanel.setText(MessageFormat.format(getResourceLoader().getText("rolePermisionAction.panel.informationPanel.new.text.format"), getMenuTitle()));
    setRole((IRole) role);
    super.initForNew(role);
  }

  public void initForEdit(Object role) {
    informationPanel.setText(MessageFormat.format(getResourceLoader().getText("rolePermisionAction.panel.informationPanel.edit.text.format"), getMenuTitle()));
    setRole((IRole) role);
    super.initForEdit(role);
  }

  public void initForPreview(Object role) {
    informationPanel.setText(MessageFormat.format(getResourceLoader().getText("rolePermisionAction.panel.informationPanel.preview.text.format"), getMenuTitle()));
    setRole((IRole) role);
    super.initForPreview(role);
  }

  public IRole getRole() {
    return role;
  }

  public void setRole(IRole role) {
    // The role must be non-null: updateComponent reads every permission from it.
    this.role = role;
    updateComponent();
  }

  /**
   * A check box ends up enabled only when both the panel and that permission's own flag allow it.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    for (RolePermisionData rolePermisionData : rolePermisionDataList) {
      rolePermisionData.getCheckBox().setEnabled(enabled && rolePermisionData.isEnabled());
    }
  }

  /**
   * Removes each delegate before setting the box from the role, then adds it back. Without this,
   * loading a role would write every value straight back into the role and fire a change event per
   * box. Removing first also stops repeated calls from registering the same listener twice.
   */
  public void updateComponent() {
    for (RolePermisionData rolePermisionData : rolePermisionDataList) {
      rolePermisionData.getCheckBox().removeItemListener(rolePermisionData.getPermisionActionDelegate());
      rolePermisionData.getCheckBox().setSelected(role.isPermision(rolePermisionData.getPermision()));
      rolePermisionData.getCheckBox().addItemListener(rolePermisionData.getPermisionActionDelegate());
    }
  }

  /**
   * Called by the delegates; it changes the role in place and then fires the change event that the
   * owning dialog listens for.
   */
  public void setPermision(String name, boolean value) {
    role.setPermision(name, value);
    fireValueObjectChanged();
  }

  /**
   * Ticks every enabled box; each box that actually changes fires its delegate, giving one
   * permission update and one change event per changed box.
   */
  private class SelectAllAction extends AbstractResourceAction {

    public SelectAllAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "rolePermisionAction.panel.selectAll.action");
    }

    public void actionPerformed(ActionEvent e) {
      for (RolePermisionData rolePermisionData : rolePermisionDataList) {
        if (rolePermisionData.getCheckBox().isEnabled()) {
          rolePermisionData.getCheckBox().setSelected(true);
        }
      }
    }
  }

  /**
   * Clears every enabled box; disabled permissions keep their current state.
   */
  private class SelectNoneAction extends AbstractResourceAction {

    public SelectNoneAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "rolePermisionAction.panel.selectNone.action");
    }

    public void actionPerformed(ActionEvent e) {
      for (RolePermisionData rolePermisionData : rolePermisionDataList) {
        if (rolePermisionData.getCheckBox().isEnabled()) {
          rolePermisionData.getCheckBox().setSelected(false);
        }
      }
    }
  }

  /**
   * Flips every enabled box, so applying it twice restores the original selection.
   */
  private class SelectInverseAction extends AbstractResourceAction {

    public SelectInverseAction(ResourceLoader resourceLoader) throws Exception {
      super(resourceLoader, "rolePermisionAction.panel.selectInverse.action");
    }

    public void actionPerformed(ActionEvent e) {
      for (RolePermisionData rolePermisionData : rolePermisionDataList) {
        if (rolePermisionData.getCheckBox().isEnabled()) {
          rolePermisionData.getCheckBox().setSelected(!rolePermisionData.getCheckBox().isSelected());
        }
      }
    }
  }

}
