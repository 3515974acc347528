/*
 * Tree node with a checked flag, where a Boolean given as user object sets the flag and leaves the
 * stored user object unchanged. Nodes start unchecked and editable, and a node attached under a
 * selectable parent copies the parent's checked state.
 */
package com.cylera.swing.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Domyslna komórka selectable
 * 
 */
public class DefaultSelectableNode extends DefaultMutableTreeNode implements SelectableNode {
	protected boolean selected = false;
	protected boolean editable = true;

	public DefaultSelectableNode() {
	}

	public DefaultSelectableNode(Object userObject) {
		super(userObject);
	}

	public DefaultSelectableNode(Object userObject, boolean askAllowsChildrean) {
		super(userObject, askAllowsChildrean);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setUserObject(Boolean newValue) {
		setSelected(newValue.booleanValue());
	}

	/**
	 * A Boolean is sent to the overload, so the model can flip the check through setUserObject and
	 * the displayed object survives.
	 */
	public void setUserObject(Object newValue) {
		if (newValue instanceof Boolean) {
			setUserObject((Boolean)newValue);
		} else {
			super.setUserObject(newValue);
		}
	}

	public void setSelected(boolean selection) {
		this.selected = selection;
	}

	public boolean editable() {
		return editable;
	}

	public void setParent(MutableTreeNode parent) {
		super.setParent(parent);
		if (parent instanceof SelectableNode) {
			SelectableNode selParent = (SelectableNode)parent;
			setSelected(selParent.isSelected());
		}
	}
}
