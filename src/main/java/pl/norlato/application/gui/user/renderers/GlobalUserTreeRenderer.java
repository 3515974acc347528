/*
 * Renders the mixed user/role tree by giving each node class its own renderer: the root node, user
 * nodes and role nodes each map to a dedicated sub-renderer. The constructor builds the three
 * sub-renderers from one ResourceLoader and registers each under its node class with
 * addTreeRenderer. It can also switch the whole renderer into time-period mode. The getters return
 * the same instances that were registered, so callers can adjust how one node kind is drawn after
 * construction.
 */
package pl.norlato.application.gui.user.renderers;

import com.cylera.swing.ResourceLoader;

import pl.norlato.application.gui.renderers.AppHashedTreeRenderer;
import pl.norlato.application.model.user.RoleTreeTableNode;
import pl.norlato.application.model.user.UserGlobalTreeTableNode;
import pl.norlato.application.model.user.UserTreeTableNode;

/**
 * <p>Description: Renderer drzewa użytkowników i ról</p>
 */


public class GlobalUserTreeRenderer extends AppHashedTreeRenderer {

  /**
   * Each of these three fields holds the same instance that is registered below, so a change made
   * through a getter affects rendering.
   */
  private UserGlobalTreeRenderer userGlobalTreeRenderer;
  private UserTreeRenderer userTreeRenderer;
  private RoleTreeRenderer roleTreeRenderer;

  /**
   * Builds the renderer with time-period mode left off.
   */
  public GlobalUserTreeRenderer(ResourceLoader resourceLoader) {
    this(resourceLoader, false);
  }

  public GlobalUserTreeRenderer(ResourceLoader resourceLoader, boolean isForTimePeriod) {
    userGlobalTreeRenderer = new UserGlobalTreeRenderer(resourceLoader);
    userTreeRenderer = new UserTreeRenderer(resourceLoader);
    roleTreeRenderer = new RoleTreeRenderer(resourceLoader);
    addTreeRenderer(UserGlobalTreeTableNode.class, userGlobalTreeRenderer);
    addTreeRenderer(UserTreeTableNode.class, userTreeRenderer);
    addTreeRenderer(RoleTreeTableNode.class, roleTreeRenderer);
    // Time-period mode is applied only after all three node renderers are registered.
    if (isForTimePeriod) {
      setForTimePeriod();
    }
  }

  public UserGlobalTreeRenderer getUserGlobalTreeRenderer() {
    return userGlobalTreeRenderer;
  }

  public UserTreeRenderer getUserTreeRenderer() {
    return userTreeRenderer;
  }

  public RoleTreeRenderer getRoleTreeRenderer() {
    return roleTreeRenderer;
  }

}
