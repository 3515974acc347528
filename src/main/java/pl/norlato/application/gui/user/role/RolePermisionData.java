/*
 * Holds one permission entry of the role editor: its display name, permission key, allowed-enabled
 * flag, its check box, and the delegate that links the box to the role.
 * BaseRolePermisionActionMenuPanel creates one per addPermisionAction call and reads the key and
 * check box when syncing with a role.
 */
package pl.norlato.application.gui.user.role;

import pl.norlato.application.gui.base.CafeCheckBox;

/**
 * <p>Description: Dane dla uprawnienia roli</p>
 */

public class RolePermisionData {

  private String name;
  /**
   * Key passed to IRole.isPermision and setPermision; name is only the check box label.
   */
  private String permision;
  /**
   * Fixed allowance combined with the panel's enabled state in setEnabled.
   */
  private boolean enabled;
  private CafeCheckBox checkBox;
  /**
   * Null until PermisionActionDelegate.createInstance sets it.
   */
  private PermisionActionDelegate permisionActionDelegate;

  public RolePermisionData(String name, String permision, boolean enabled, CafeCheckBox checkBox) {
    this.name = name;
    this.permision = permision;
    this.enabled = enabled;
    this.checkBox = checkBox;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPermision() {
    return permision;
  }

  public void setPermision(String permision) {
    this.permision = permision;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public CafeCheckBox getCheckBox() {
    return checkBox;
  }

  public void setCheckBox(CafeCheckBox checkBox) {
    this.checkBox = checkBox;
  }

  public PermisionActionDelegate getPermisionActionDelegate() {
    return permisionActionDelegate;
  }

  public void setPermisionActionDelegate(PermisionActionDelegate permisionActionDelegate) {
    this.permisionActionDelegate = permisionActionDelegate;
  }

}
