/*
 * Commander model with one column whose rows are a node's children in the order children() gives
 * them, after the inherited ".." row.
 */
package com.cylera.swing.commander;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class DefaultCommanderModel extends AbstractCommanderModel {
  public DefaultCommanderModel(TreeModel treeModel) {
    super(treeModel);
  }

  public DefaultCommanderModel(TreeNode root) {
    this(new DefaultTreeModel(root));
  }

  protected void addChildrean(Vector vector, TreeNode node) {
    Enumeration e = node.children();
    while(e.hasMoreElements()) {
      vector.add(e.nextElement());
    }
  }

  public int getColumnCount() {
    return 1;
  }

  /**
   * The column is ignored because there is only one; the row object itself is the cell value, so a
   * renderer receives the node.
   */
  public Object getValueAt(int row, int column) {
    return actData.elementAt(row);
  }
}
