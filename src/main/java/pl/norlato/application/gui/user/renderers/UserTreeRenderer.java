/*
 * Draws user nodes in the tree as object nodes, using the user icon from the ResourceLoader.
 */
package pl.norlato.application.gui.user.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseObjectTreeRenderer;

/**
 * <p>Description: Renderer węzła użytkownika w drzewie</p>
 */

public class UserTreeRenderer extends BaseObjectTreeRenderer {

  public UserTreeRenderer(ResourceLoader resourceLoader) {
    // The same "user.treeRenderer.icon" key is used by the list and table renderers, so users look
    // the same in all three views.
    super(resourceLoader.getIcon("user.treeRenderer.icon"), resourceLoader);
  }

}
