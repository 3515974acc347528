/*
 * Callbacks for a commander model entering, leaving or changing its current node.
 */
package com.cylera.swing.commander;

public interface CommanderExpansionListener {
  void nodeExpanded(CommanderEvent event);

  void nodeCollapsed(CommanderEvent event);

  void actualNodeChanged(CommanderEvent event);
}
