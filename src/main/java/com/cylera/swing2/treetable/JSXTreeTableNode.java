package com.cylera.swing2.treetable;

import java.util.Enumeration;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * Tree table node.
 * 
 * @see org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode
 */
public abstract class JSXTreeTableNode extends DefaultMutableTreeTableNode
{
	/**
	 * A negative value means not yet counted; the cached value is not cleared when children
	 * change.
	 */
	private int leafCount = -1;

	/**
	 * Constructor.
	 */
	public JSXTreeTableNode()
	{
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param userObject
	 *          user object
	 */
	public JSXTreeTableNode(Object userObject)
	{
		super(userObject);
	}

	/**
	 * Constructor.
	 * 
	 * @param userObject
	 *          user object
	 * @param allowsChildren
	 *          allowed children
	 */
	public JSXTreeTableNode(Object userObject, boolean allowsChildren)
	{
		super(userObject, allowsChildren);
	}

	/**
	 * Return exact column.
	 * 
	 * @param column
	 *          exact column
	 * @return exact column
	 */
	public Object getValueAt(int column)
	{
		switch (column) {
			case JSXTreeTableModel.USER_OBJECT_COLUMN:
				return getUserObject();
			case 0:
			case JSXTreeTableModel.NODE_COLUMN: 
				return this;
			default:
				return getValueAtTable(column);
		}
	}
	
	/**
	 * Return object value.
	 * @param column column
	 * @return object value
	 */
	public abstract Object getValueAtTable(int column);

	/**
	 * Remove all children.
	 */
	public void removeAllChildren()
	{
		// Removes from the last index down so the remaining indexes stay valid while removing.
		for (int index = getChildCount() - 1; index >= 0; index--)
		{
			remove(index);
		}
	}

	/**
	 * Get level.Level 0 is top level node.
	 * @return node level
	 */
	public int getLevel()
	{
	  int levels = 0;

	  TreeTableNode ancestor = this;

	  while ((ancestor = ancestor.getParent()) != null)
	  {
	  	levels++;
	  }

	  return levels;
	}
	
	/**
	 * Recount leaves.
	 */
	public synchronized void recountLeaf()
	{
		// Only direct children are walked; non-leaf children add their own cached count
		// recursively, e.g. two leaves plus a child holding three give five.
		Enumeration e = children();
		leafCount = 0;

		while (e.hasMoreElements())
		{
			TreeTableNode node = (TreeTableNode) e.nextElement();

			if (node.isLeaf())
			{
				leafCount++;
			}
			else
			{
				// Every non-leaf child must be a JSXTreeTableNode or this cast fails.
				JSXTreeTableNode jsxTreeTableNode = (JSXTreeTableNode) node;
				leafCount += jsxTreeTableNode.getLeafCount();
			}

		}
	}

	/**
	 * Count and return number of leaves.
	 * 
	 * @return leaves count
	 */
	public int getLeafCount()
	{
		if (leafCount < 0)
		{
			recountLeaf();
		}

		return leafCount;
	}
	
	/**
	 * Fast set parent.
	 * @param newParent new parent
	 */
	public void setParentFast(MutableTreeTableNode newParent)
	{
		// Sets the field directly without detaching from the old parent or firing events.
		this.parent = newParent;
	}
	
	/**
	 * Add node as last child.
	 * @see org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode#add(org.jdesktop.swingx.treetable.MutableTreeTableNode)
	 * @param child child
	 */
	public void addFast(JSXTreeTableNode child)
	{
		insertFast(child, getChildCount());
	}	
	
	/**
	 * Add a child node to this node at the specified index
	 * in this node's "child array".
	 * No model event is fired; the caller has to notify the model.
	 *
	 * @param child	- the TreeNode to be inserted as a child of this node
	 * @param index	- the index in this node's child array
	 *		  where this node is to be inserted
	 */
	public void insertFast(JSXTreeTableNode child, int index)
	{
		// No event is fired and the child is not removed from a previous parent; the caller must
		// notify the model.
		children.add(index, child);
		
		if (child.getParent() != this) {
			child.setParentFast(this);
		}
	}
}
