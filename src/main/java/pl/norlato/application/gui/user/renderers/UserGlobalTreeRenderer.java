/*
 * Renders the root node of the user tree with the base tree renderer's default look. It keeps the
 * ResourceLoader it is given, and any caller can read it back through the getter.
 */
package pl.norlato.application.gui.user.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.BaseTreeRenderer;

/**
 * <p>Description: Renderer głównego węzła drzewa użytkowników</p>
 */

public class UserGlobalTreeRenderer extends BaseTreeRenderer {

  /**
   * Kept only for the getter; the constructor loads nothing from it.
   */
  private ResourceLoader resourceLoader;

  public UserGlobalTreeRenderer(ResourceLoader resourceLoader) {
    this.resourceLoader = resourceLoader;
  }

  public ResourceLoader getResourceLoader() {
    return resourceLoader;
  }

}
