package com.cylera.swing.commander;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreeNode;

/**
 * Renders a tree node of the commander with the tree's icons: a folder for a node with children
 * (and the ".." node), a leaf icon for the others.
 */
public class DefaultCommanderRenderer extends DefaultTableCellRenderer {

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    if (value instanceof TreeNode) {
      TreeNode node = (TreeNode) value;
      boolean folder = node.getAllowsChildren() && (!node.isLeaf() || "..".equals(node.toString()));
      setIcon(UIManager.getIcon(folder ? "Tree.closedIcon" : "Tree.leafIcon"));
    } else {
      setIcon(null);
    }
    return this;
  }
}
