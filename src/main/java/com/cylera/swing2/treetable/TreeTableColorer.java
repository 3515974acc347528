package com.cylera.swing2.treetable;

import com.cylera.swing2.table.TableColorer;

import java.awt.Color;

import javax.swing.JTree;

/**
 * Tree table colorer.
 * 
 * @see com.cylera.swing2.table.TableColorer
 */
public interface TreeTableColorer extends TableColorer
{
	/**
	 * Return rendering cell background color.
	 * @param tree tree
	 * @param value value
	 * @param isSelected is selected
	 * @param expanded expanded
	 * @param leaf leaf
	 * @param row row
	 * @param hasFocus has focus
	 * @return rendering cell background color
	 */
	public Color getTreeCellBackgroundColor(
			JTree tree,
			Object value,
			boolean isSelected,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus);
}
