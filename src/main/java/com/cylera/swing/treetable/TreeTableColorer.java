/*
 * Callback contract that picks a background colour for a cell, once for table-side cells and once
 * for tree-side cells, taking the same arguments as the Swing table and tree cell renderers.
 */
package com.cylera.swing.treetable;

import java.awt.Color;

import javax.swing.JTable;
import javax.swing.JTree;

public interface TreeTableColorer {

	Color getTableCellBackgroundColor(
					  final JTable table, final Object value,	final boolean isSelected,
					  final boolean hasFocus, final int row,	final int column);

	Color getTreeCellBackgroundColor(
						 final JTree tree,	final Object value,	final boolean sel,
						 final boolean expanded, final boolean leaf, final int row,
						 final boolean hasFocus);
}
