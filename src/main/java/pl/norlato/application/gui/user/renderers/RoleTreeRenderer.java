/*
 * Draws role nodes in the tree as group nodes, with separate icons for collapsed and expanded
 * state. Both icons are read from the ResourceLoader.
 */
package pl.norlato.application.gui.user.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseGroupTreeRenderer;

/**
 * <p>Description: Renderer węzła roli w drzewie</p>
 */

public class RoleTreeRenderer extends BaseGroupTreeRenderer {

  public RoleTreeRenderer(ResourceLoader resourceLoader) {
    // The expanded-state key is the same one UserListRenderer uses for its role icon, so a role
    // looks the same in the tree and in lists.
    super(resourceLoader.getIcon("role.treeRenderer.collapsed.icon"), resourceLoader.getIcon("role.treeRenderer.expanded.icon"), resourceLoader);
  }

}
