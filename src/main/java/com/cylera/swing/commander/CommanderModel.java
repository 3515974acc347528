/*
 * Table model over one current tree node's rows, with navigation by row index, lookup between rows
 * and nodes, detection of the ".." row and expansion listeners.
 */
package com.cylera.swing.commander;

import javax.swing.table.TableModel;
import javax.swing.tree.TreeNode;

public interface CommanderModel extends TableModel {

  TreeNode getActualNode();

  void changeNode(int index);

  Object getChild(int index);

  int indexOf(TreeNode node);

  boolean isUpNode(Object object);

  void addCommanderExpansionListener(CommanderExpansionListener listener);

  void removeCommanderExpansionListener(CommanderExpansionListener listener);

}
