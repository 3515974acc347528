package com.cylera.swing2.tree;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Tree node.
 * 
 * @see javax.swing.tree.DefaultMutableTreeNode
 */
public class JSTreeNode extends DefaultMutableTreeNode
{
	/**
	 * A negative value means the count has not been computed yet; it is never reset here, so later
	 * tree changes need an explicit recountLeaf call.
	 */
	private int leafCount = -1;

	/**
	 * Constructor.
	 */
	public JSTreeNode()
	{
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param userObject
	 *          user object
	 */
	public JSTreeNode(Object userObject)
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
	public JSTreeNode(Object userObject, boolean allowsChildren)
	{
		super(userObject, allowsChildren);
	}

	/**
	 * Recount leaves.
	 */
	public synchronized void recountLeaf()
	{
		// Breadth-first enumeration includes this node itself, so a node with no children counts
		// itself as one leaf.
		Enumeration e = breadthFirstEnumeration();
		leafCount = 0;

		while (e.hasMoreElements())
		{
			TreeNode node = (TreeNode) e.nextElement();

			if (node.isLeaf())
			{
				leafCount++;
			}
		}
	}

	/**
	 * Count and return number of leaves.
	 * 
	 * @return leaves count
	 */
	@Override
	public int getLeafCount()
	{
		// Counted lazily on first use and cached; later calls return the cached value until
		// recountLeaf is called again.
		if (leafCount < 0)
		{
			recountLeaf();
		}

		return leafCount;
	}
}
