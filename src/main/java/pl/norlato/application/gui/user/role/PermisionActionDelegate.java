/*
 * Item listener that ties one permission check box to the editing panel. When the box changes, it
 * writes the box's state into the role through the panel's setPermision. createInstance builds it
 * and also stores it on the RolePermisionData. The panel then attaches it to the check box in
 * updateComponent, and detaches it there too.
 */
package pl.norlato.application.gui.user.role;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * <p>Description: Delegat dla obsługi wyboru checkBox w liście uprawnień</p>
 */

public class PermisionActionDelegate implements ItemListener {

  RolePermisionData rolePermisionData;
  BaseRolePermisionActionMenuPanel rolePermisionActionMenuPanel;

  /**
   * Storing the delegate on the data object is what lets the panel find it later to detach and
   * reattach it.
   */
  public static PermisionActionDelegate createInstance(RolePermisionData rolePermisionData, BaseRolePermisionActionMenuPanel rolePermisionActionMenuPanel) {
    PermisionActionDelegate permisionActionDelegate = new PermisionActionDelegate(rolePermisionData, rolePermisionActionMenuPanel);
    rolePermisionData.setPermisionActionDelegate(permisionActionDelegate);
    return permisionActionDelegate;
  }

  protected PermisionActionDelegate(RolePermisionData rolePermisionData, BaseRolePermisionActionMenuPanel rolePermisionActionMenuPanel) {
    this.rolePermisionData = rolePermisionData;
    this.rolePermisionActionMenuPanel = rolePermisionActionMenuPanel;
  }

  /**
   * Reads isSelected from the box rather than the event, so the role always gets the box's current
   * state, on both select and deselect events.
   */
  public void itemStateChanged(ItemEvent e) {
    rolePermisionActionMenuPanel.setPermision(rolePermisionData.getPermision(), rolePermisionData.getCheckBox().isSelected());
  }

}
