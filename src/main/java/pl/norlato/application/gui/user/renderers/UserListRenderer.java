/*
 * Renders list cells for users, user tree nodes and role tree nodes. Each is shown with a display
 * text and an icon loaded once in the constructor; any other value is drawn the default way with
 * no icon. An optional big view draws every cell in a bold 16-point font.
 */
package pl.norlato.application.gui.user.renderers;

import com.cylera.swing.ResourceLoader;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

import melrovel.pl.norlato.data.base.IRole;
import melrovel.pl.norlato.data.base.IUser;

import pl.norlato.application.model.user.RoleTreeTableNode;
import pl.norlato.application.model.user.UserTreeTableNode;

/**
 * <p>Description: Renderer listy użytkowników i ról</p>
 */

public class UserListRenderer extends DefaultListCellRenderer {

  private ResourceLoader resourceLoader;
  private Icon roleIcon;
  private Icon userIcon;
  /**
   * When true, every cell is drawn in a bold 16-point font derived from the cell's current font.
   */
  private boolean bigView = false;

  public UserListRenderer(ResourceLoader resourceLoader) {
    this(resourceLoader, false);
  }

  public UserListRenderer(ResourceLoader resourceLoader, boolean bigView) {
    this.resourceLoader = resourceLoader;
    this.bigView = bigView;
    roleIcon = getResourceLoader().getIcon("role.treeRenderer.expanded.icon");
    userIcon = getResourceLoader().getIcon("user.treeRenderer.icon");
  }

  public ResourceLoader getResourceLoader() {
    return resourceLoader;
  }

  /**
   * Swaps the value for its display text before calling the default renderer, so the default
   * renderer only sees a string. For example, a role node named "Admins" with 3 leaves shows as
   * "Admins [3]".
   */
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    if (value instanceof IUser) {
      IUser user = (IUser) value;
      value = user.getName();
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // The icon is set after the default renderer runs, because DefaultListCellRenderer sets the
      // icon itself from the value, which here is a string.
      setIcon(userIcon);
    } else if (value instanceof UserTreeTableNode) {
      UserTreeTableNode treeComboNode = (UserTreeTableNode) value;
      IUser user = treeComboNode.getUser();
      value = user.getName();
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      setIcon(userIcon);
    } else if (value instanceof RoleTreeTableNode) {
      RoleTreeTableNode treeComboNode = (RoleTreeTableNode) value;
      IRole role = treeComboNode.getRole();
      // The bracketed number is the node's leaf count, not a fixed member count.
      value = role.getName() + " [" + treeComboNode.getLeafCount() + "]";
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      setIcon(roleIcon);
    } else {
      // Clears any icon left over from the previous cell, since this one component is reused for
      // every cell.
      setIcon(null);
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
    // The default renderer resets the font to the list's font on each call, so deriving from it
    // here does not make the text grow with each repaint.
    if (bigView) {
      setFont(getFont().deriveFont(Font.BOLD, 16f));
    }
    return this;
  }

}
