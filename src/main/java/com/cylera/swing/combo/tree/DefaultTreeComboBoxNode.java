/*
 * Tree node for the tree combo box that adds nothing to DefaultMutableTreeNode; its inherited
 * getLevel, the distance from the root, satisfies JTreeComboBoxNode.
 */
package com.cylera.swing.combo.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public class DefaultTreeComboBoxNode extends DefaultMutableTreeNode implements JTreeComboBoxNode {
  public DefaultTreeComboBoxNode() {
    super();
  }

  public DefaultTreeComboBoxNode(Object userObject) {
    super(userObject);
  }

  public DefaultTreeComboBoxNode(Object userObject, boolean allowsChildren) {
    super(userObject, allowsChildren);
  }
}
