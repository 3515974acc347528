/*
 * Base node for tree-table rows: it keeps DefaultMutableTreeNode's user object and child handling
 * and adds a per-column value lookup that each subclass must supply.
 */
package com.cylera.swing.treetable;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractTreeTableNode extends DefaultMutableTreeNode {

	public AbstractTreeTableNode() {
		super();
	}

	public AbstractTreeTableNode(Object userObject) {
		super(userObject);
	}

	public AbstractTreeTableNode(Object userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
	}

	public abstract Object getValueAt(int column);
}
