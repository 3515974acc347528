/*
 * Event carrying the tree node that a commander model expanded into, left or made current; the
 * source is the model.
 */
package com.cylera.swing.commander;

import java.util.EventObject;

import javax.swing.tree.TreeNode;

public class CommanderEvent extends EventObject {
  TreeNode node;
  public CommanderEvent(Object source) {
    super(source);
  }

  public CommanderEvent(Object source, TreeNode node) {
    super(source);
    setNode(node);
  }

  public TreeNode getNode() {
    return node;
  }

  public void setNode(TreeNode node) {
    this.node = node;
  }

}
