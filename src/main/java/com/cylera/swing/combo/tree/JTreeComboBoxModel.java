/*
 * Combo box model that lists whole trees as flat rows in depth-first pre-order, each parent
 * directly followed by its descendants. addRootNode appends a root's subtree through the recursive
 * addNode and addChildNodes pair and reports the added rows as one interval.
 */
package com.cylera.swing.combo.tree;

import com.cylera.swing.combo.DefaultComboBoxModel;

import java.util.Vector;

import javax.swing.tree.TreeNode;

public class JTreeComboBoxModel extends DefaultComboBoxModel {
  protected Vector rootTreeNodes = new Vector();

  public JTreeComboBoxModel() {
  }

  public JTreeComboBoxModel(TreeNode rootTreeNode) {
    addRootNode(rootTreeNode);
  }

  public JTreeComboBoxModel(Vector rootTreeNodes) {
    addRootNodes(rootTreeNodes);
  }

  /**
   * The row count before and after the recursion bounds the new interval; adding the sample Root
   * with Child 1, Child 2 and Child 3 to an empty model gives rows 0 to 3.
   */
  public void addRootNode(TreeNode treeNode) {
    int firstIndex = objects.size();
    rootTreeNodes.add(treeNode);
    addNode(treeNode);
    int lastIndex = objects.size() - 1;

    fireIntervalAdded(this, firstIndex, lastIndex);
  }

  public void addRootNodes(Vector treeNodes) {
    for(int i = 0; i < treeNodes.size(); i++) {
      TreeNode treeNode = (TreeNode)treeNodes.get(i);
      addRootNode(treeNode);
    }
  }

  /**
   * Unlike addRootNodes, this appends only the given nodes themselves, not their descendants, and
   * fires no interval event.
   */
  public void addRootNodesREW(Vector treeNodes) {
    for(int i = 0; i < treeNodes.size(); i++) {
      TreeNode treeNode = (TreeNode)treeNodes.get(i);
      rootTreeNodes.add(treeNode);
    }
    objects.addAll(treeNodes);
  }

  protected void addNode(TreeNode treeNode) {
    objects.addElement(treeNode);
    // The first non-null node added becomes the selection when nothing is selected yet.
    if(selectedObject == null && treeNode != null) {
      setSelectedItem(treeNode);
    }
    addChildNodes(treeNode);
  }

  protected void addChildNodes(TreeNode treeNode) {
    for(int i = 0; i < treeNode.getChildCount(); i++) {
      TreeNode childNode = treeNode.getChildAt(i);
      addNode(childNode);
    }
  }
}
