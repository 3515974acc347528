package com.cylera.swing2.treetable;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * Tree table model for swingx tree table.
 *
 * @see org.jdesktop.swingx.treetable.TreeTableModel
 */
public class JSXTreeTableModel extends DefaultTreeTableModel
{
	/**
	 * Negative pseudo-columns never clash with real column indexes, which start at zero.
	 */
	public static final int NODE_COLUMN = -11;
	public static final int USER_OBJECT_COLUMN = -12;

	protected String[] columnNames;
	protected Class[] cTypes;
	
	/**
	 * Constructor.
	 */
	public JSXTreeTableModel()
	{
		super();
	}

	/**
	 * Create model with passed root.
	 * @param root root
	 */
	public JSXTreeTableModel(TreeTableNode root)
	{
		super(root);
	}

	/**
	 * Constructor.
	 * @param root root
	 * @param columnNames column names
	 */
	public JSXTreeTableModel(TreeTableNode root, List<?> columnNames)
	{
		super(root, (List) columnNames);
		if (columnNames != null) {
			this.columnNames = new String[columnNames.size()];
			for (int i = 0; i < this.columnNames.length; i++) {
				this.columnNames[i] = super.getColumnName(i);
			}
		}
	}

	/**
	 * @see org.jdesktop.swingx.treetable.TreeTableModel#getValueAt(java.lang.Object, int)
	 */
	@Override
	public Object getValueAt(Object node, int column)
    {
		// Column 0 and NODE_COLUMN both return the node itself, so the tree column renders the
		// node.
		Object object = node;

		if (object instanceof JSXTreeTableNode) {
			JSXTreeTableNode treeTableNode = (JSXTreeTableNode) object;
			return treeTableNode.getValueAt(column);
		} else {
			switch(column) {
				case USER_OBJECT_COLUMN:
					if (object instanceof DefaultMutableTreeNode) {
						return ((DefaultMutableTreeNode) object).getUserObject();
					} else {
						// Any node that is neither kind is cast here and throws ClassCastException
						// when asked for USER_OBJECT_COLUMN.
						return ((DefaultMutableTreeTableNode) object).getUserObject();
					}
				case 0:
				case NODE_COLUMN:
					return object;
				default:
					return getValueAtTable(object, column);
			}
		}
    }

	/**
	 * Return object value.
	 * @param object object
	 * @param column column
	 * @return object value
	 */
	public Object getValueAtTable(Object object, int column) {
		// Default returns null for every data column; subclasses override it to supply cell
		// values.
		return null;
	}

	/**
	 * Return column count.
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount()
	{
		// Throws NullPointerException when columnNames was never assigned, unlike getColumnName,
		// which falls back to the superclass.
		return columnNames.length;
	}

	/**
	 * Return column name.
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int column)
	{
		if(columnNames == null) {
			return super.getColumnName(column);
		} else {
			return columnNames[column];
		}
	}

	/**
	 * Return column class.
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
    @Override
	public Class getColumnClass(int columnIndex)
    {
        // A null entry in cTypes falls back to the superclass class for that column.
        if (cTypes != null && cTypes[columnIndex] != null)
        {
        	// return cType
        	return cTypes[columnIndex];
        }

        return super.getColumnClass(columnIndex);
    }

    /**
     * Reload node
     * @param treeTableNode treeTableNode
     */
    public void reload(TreeTableNode treeTableNode)
    {
		// With children, the structure change is fired for the path of the node itself; with none,
		// the whole model is reported as a new root.
		if (treeTableNode.getChildCount() > 0)
		{
			modelSupport.fireTreeStructureChanged(new TreePath(getPathToRoot(treeTableNode)));
		}
		else
		{
			modelSupport.fireNewRoot();
		}
    }
}
