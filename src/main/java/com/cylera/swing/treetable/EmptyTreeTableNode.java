/*
 * Placeholder tree-table node labelled "-" whose getValueAt returns null for every column.
 */
package com.cylera.swing.treetable;

public class EmptyTreeTableNode extends AbstractTreeTableNode {

	public EmptyTreeTableNode() {
		super("-");
	}

	public Object getValueAt(int column) {
		return null;
	}

}
