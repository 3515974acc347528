/*
 * Tree node contract adding a checked state, an editable flag and a Boolean setUserObject
 * overload, which the model uses to toggle nodes.
 */
package com.cylera.swing.tree;

import javax.swing.tree.MutableTreeNode;

/**
 * Interface node'u dostosowaneogo dla checkboxow
 * 
 */
public interface SelectableNode extends MutableTreeNode {
	public boolean editable();
	public boolean isSelected();
	public void setUserObject(Boolean newValue);
	public void setSelected(boolean selection);
	public Object getUserObject();
}
