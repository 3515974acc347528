package com.cylera.swing2.treetable;

import com.cylera.swing2.table.DefaultTableColorer;

import java.awt.Color;

import javax.swing.JTree;

/**
 * Default tree table colorer. Set alternate color for each second row.
 * 
 * @see com.cylera.swing2.table.DefaultTableColorer
 */
public class DefaultTreeTableColorer extends DefaultTableColorer implements TreeTableColorer
{
	/**
	 * Created lazily without synchronization, so first calls from two threads may each build their
	 * own instance.
	 */
	private static DefaultTreeTableColorer sharedInstance;
	
	/**
	 * Return shared instance.
	 * @return shared instance
	 */
	public static DefaultTreeTableColorer sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new DefaultTreeTableColorer();
		}
		
		return sharedInstance;
	}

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
	@Override
	public Color getTreeCellBackgroundColor(
			JTree tree,
			Object value,
			boolean isSelected,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus)
	{
        // Selected rows and even rows use the tree background; only unselected odd rows get the
        // alternate color, e.g. rows 1, 3, 5.
        if (!isSelected)
        {
			if (row % 2 == 0)
			{
				return tree.getBackground();
			}
			else
			{
				return alternateColor;
			}
        }
        else
        {
        	return tree.getBackground();
        }
	}
}
