/*
 * Tree model extended with table columns: each tree node is a row, and its cells are read, checked
 * for editability and written by node and column index.
 */
package com.cylera.swing.treetable;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel{

	int getColumnCount();
	String getColumnName(int column);
	Class getColumnClass(int column);
	Object getValueAt(Object rowObject, int column);
	boolean isCellEditable(Object node, int column);
	void setValueAt(Object aValue, Object rowObject, int column);
	
}
