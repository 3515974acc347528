/*
 * Table cell renderer for user rows, based on the bold table renderer. It shows the user icon,
 * which is loaded from the ResourceLoader and set once at construction.
 */
package pl.norlato.application.gui.user.renderers;

import com.cylera.swing.ResourceLoader;
import com.cylera.swing2.table.renderers.BaseBoldTableRenderer;

import javax.swing.Icon;

/**
 * <p>Description: Renderer tabeli użytkowników</p>
 */

public class UserTableRenderer extends BaseBoldTableRenderer {

  private ResourceLoader resourceLoader;
  private Icon userIcon;

  public UserTableRenderer(ResourceLoader resourceLoader) {
    this.resourceLoader = resourceLoader;
    userIcon = getResourceLoader().getIcon("user.treeRenderer.icon");
    // Set once here rather than on each render, so every cell drawn by this renderer carries the
    // same user icon.
    setIcon(userIcon);
  }

  public ResourceLoader getResourceLoader() {
    return resourceLoader;
  }

}
